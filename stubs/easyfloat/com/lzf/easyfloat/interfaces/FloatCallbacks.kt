// Stand-in for EasyFloat (com.lzf.easyfloat, not served): what a float tells the app while it is dragged.
package com.lzf.easyfloat.interfaces

import android.view.MotionEvent
import android.view.View

class FloatCallbacks {

    internal var drag: ((View, MotionEvent) -> Unit)? = null
    internal var dragEnd: ((View) -> Unit)? = null

    inner class Builder {
        /** Each move of a drag, with the float's view. */
        fun drag(action: (View, MotionEvent) -> Unit) {
            this@FloatCallbacks.drag = action
        }

        /** The drag is over and the float has gone to its side. */
        fun dragEnd(action: (View) -> Unit) {
            this@FloatCallbacks.dragEnd = action
        }
    }
}
