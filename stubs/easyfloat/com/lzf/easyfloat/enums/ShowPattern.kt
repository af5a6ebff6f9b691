// Stand-in for EasyFloat (com.lzf.easyfloat, not served): where a float shows.
package com.lzf.easyfloat.enums

enum class ShowPattern {
    /** Only in the activity it was shown from, inside that activity's window. */
    CURRENT_ACTIVITY,

    /** App-wide, in an overlay window, while the app is in the foreground. */
    FOREGROUND
}
