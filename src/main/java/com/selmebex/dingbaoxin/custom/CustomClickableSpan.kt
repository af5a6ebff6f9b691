/*
 * A span runs a lambda on click and draws its text in the link colour with no underline, shadow or
 * background.
 */
package com.selmebex.dingbaoxin.custom

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 *
 * @description: 自定ClickableSpan
 */
class CustomClickableSpan(private val action: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        // super sets the colour and underline first, and the lines below override them.
        super.updateDrawState(ds)
        ds.color = ds.linkColor
        ds.isUnderlineText = false
        ds.clearShadowLayer()
        ds.bgColor = Color.TRANSPARENT
    }
}
