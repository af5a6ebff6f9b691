package com.selmebex.dingbaoxin.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selmebex.core.utils.DensityUtil
import com.selmebex.dingbaoxin.R

/**
 * FrameLayout whose children are clipped to a rounded rectangle.
 */
class FilletFrameLayout : FrameLayout {
    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)

    var radius : Float = 0f

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val arrayAttr = context.obtainStyledAttributes(attrs, R.styleable.fillet_frameLayout)
        // Reads index 0 of fillet_frameLayout and falls back to 6dp when it is unset.
        radius = arrayAttr.getDimension(0, DensityUtil.dip2px(context, 6f).toFloat())
        arrayAttr.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The path is rebuilt on every draw from the measured size, so it follows size changes.
        val path = Path()
        path.addRoundRect(
            RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
            radius,
            radius,
            Path.Direction.CW
        )
        // Intersects with the clip already on the canvas (from API 28 on, with targetSdk 28+, any
        // other Region.Op than INTERSECT or DIFFERENCE throws).
        canvas.clipPath(path)
        // The clip is set before the children draw, so their corners are cut.
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

}
