// Stand-in for EasyFloat (com.lzf.easyfloat, not served): where a float goes when a drag ends.
package com.lzf.easyfloat.enums

enum class SidePattern {
    /** To the nearer of the left and right edges. */
    RESULT_HORIZONTAL
}
