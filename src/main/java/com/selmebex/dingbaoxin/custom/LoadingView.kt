/*
 * Covers a FrameLayout with an inflated loading layout and optional text. The layout is inflated
 * on first use and then reused. show attaches it once at full size and brings it to the front, and
 * hide detaches it. Text set in between is kept in mLoadingText and applied again on the next
 * show. A null root makes every call do nothing.
 */
package com.selmebex.dingbaoxin.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.selmebex.dingbaoxin.R

/**
 * A loading mask laid over rootView; it swallows touches while shown.
 */
class LoadingView(private val rootView: FrameLayout?) {

    private var mLoadingText: String = ""

    /**
     * Inflated with the root so the layout params resolve, but not attached; null when rootView is
     * null.
     */
    private val mLoadingLayout: View? by lazy {
        rootView?.let {
            LayoutInflater.from(it.context).inflate(R.layout.layout_loading_view, it, false)
        }
    }

    fun setLoadingText(text: String) {
        mLoadingText = text
        // Reading mLoadingLayout inflates the layout if that has not happened yet. Empty text
        // hides the label so only the loading indicator shows.
        mLoadingLayout?.findViewById<TextView>(R.id.tv_loading_text)?.apply {
            this.text = text
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun show() {
        val root = rootView ?: return
        val layout = mLoadingLayout ?: return
        // Attached only when it has no parent, so repeated show calls never add it twice.
        // bringToFront keeps it above any children added since.
        if (layout.parent == null) {
            setLoadingText(mLoadingText)
            root.addView(
                layout,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        layout.bringToFront()
        layout.visibility = View.VISIBLE
    }

    fun hide() {
        val layout = mLoadingLayout ?: return
        (layout.parent as? ViewGroup)?.removeView(layout)
    }
}
