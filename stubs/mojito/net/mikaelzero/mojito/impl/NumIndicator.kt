// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.impl

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** "n/total" at the top of the preview. */
class NumIndicator {

    private var mTextView: TextView? = null

    internal fun attach(root: FrameLayout) {
        mTextView = TextView(root.context).apply { setTextColor(Color.WHITE) }
        root.addView(mTextView, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
    }

    internal fun onShow(position: Int, total: Int) {
        mTextView?.text = "${position + 1}/$total"
    }
}
