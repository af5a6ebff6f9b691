// Stand-in for EasyFloat (com.lzf.easyfloat, not served): the float's layout handed to the app once inflated.
package com.lzf.easyfloat.interfaces

import android.view.View

interface OnInvokeView {
    fun invoke(view: View)
}
