/*
 * A FrameLayout wraps any pager title view and puts a badge TextView on top of it. Setting the
 * inner title rebuilds the children, with the title filling the frame and the badge added last so
 * it draws above. Selection and scroll callbacks are passed to the inner title. Content bounds are
 * reported in the parent's coordinates, and the badge is moved to the inner title's content
 * top-right corner on each layout.
 */
package com.selmebex.dingbaoxin.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.selmebex.core.utils.DensityUtil
import com.selmebex.dingbaoxin.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * <pre>
 *     desc   : 一个带有Badge功能的IPagerTitleView
 * </pre>
 */
class CusBadgePagerTitleView : FrameLayout, IMeasurablePagerTitleView {
    var mInnerPagerTitleView: IPagerTitleView? = null
        set(innerPagerTitleView) {
            field = innerPagerTitleView
            // Clearing the children also drops the badge, so it is added again below and always
            // ends up as the topmost child.
            removeAllViews()
            // If the inner title is not a View, only the badge is shown.
            if (field is View) {
                val lp = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                addView(field as View?, lp)
            }
            val size = DensityUtil.dip2pxX(20.0f)
            val lp = LayoutParams(size, size)
            addView(mBadgeView, lp)
        }

    /**
     * The badge is inflated with no parent, so the XML root's layout params are dropped and the
     * setter supplies them.
     */
    val mBadgeView: TextView = LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null) as TextView

    /**
     * When true, selecting a tab hides its badge, and nothing in this class shows it again.
     */
    var mAutoCancelBadge = false

    @JvmOverloads
    constructor(context: Context, paddingHorizontal: Float = 0f) : super(context) {
        // The dp padding is applied on the left and right only, and the inner title is laid out
        // inside it.
        val padding = DensityUtil.dip2pxX(paddingHorizontal)
        setPadding(padding, 0, padding, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        mInnerPagerTitleView?.onSelected(index, totalCount)
        if (mAutoCancelBadge) {
            mBadgeView.visibility = GONE
        }
    }

    override fun getContentLeft(): Int {
        return if (mInnerPagerTitleView is IMeasurablePagerTitleView) {
            // The inner content left is in this frame's coordinates, so adding this view's left
            // converts it. For example, left 300 plus contentLeft 40 gives 340. Top and bottom are
            // passed through without a shift.
            left + (mInnerPagerTitleView as IMeasurablePagerTitleView).contentLeft
        } else {
            left
        }
    }

    override fun getContentTop(): Int {
        return if (mInnerPagerTitleView is IMeasurablePagerTitleView) {
            (mInnerPagerTitleView as IMeasurablePagerTitleView).contentTop
        } else {
            top
        }
    }

    override fun getContentRight(): Int {
        return if (mInnerPagerTitleView is IMeasurablePagerTitleView) {
            left + (mInnerPagerTitleView as IMeasurablePagerTitleView).contentRight
        } else {
            right
        }
    }

    override fun getContentBottom(): Int {
        return if (mInnerPagerTitleView is IMeasurablePagerTitleView) {
            (mInnerPagerTitleView as IMeasurablePagerTitleView).contentBottom
        } else {
            bottom
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        mInnerPagerTitleView?.onDeselected(index, totalCount)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        mInnerPagerTitleView?.onLeave(index, totalCount, leavePercent, leftToRight)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        mInnerPagerTitleView?.onEnter(index, totalCount, enterPercent, leftToRight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // super places the badge back at its gravity position on every pass, so the offsets below
        // must run after it.
        super.onLayout(changed, left, top, right, bottom)
        if (mInnerPagerTitleView is View) {
            val pos = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
            pos[0] = (mInnerPagerTitleView as View?)!!.left
            pos[1] = (mInnerPagerTitleView as View?)!!.top
            pos[2] = (mInnerPagerTitleView as View?)!!.right
            pos[3] = (mInnerPagerTitleView as View?)!!.bottom
            // A title that cannot be measured falls back to its full view bounds as its content
            // bounds.
            if (mInnerPagerTitleView is IMeasurablePagerTitleView) {
                pos[4] = (mInnerPagerTitleView as IMeasurablePagerTitleView).contentLeft
                pos[5] = (mInnerPagerTitleView as IMeasurablePagerTitleView).contentTop
                pos[6] = (mInnerPagerTitleView as IMeasurablePagerTitleView).contentRight
                pos[7] = (mInnerPagerTitleView as IMeasurablePagerTitleView).contentBottom
            } else {
                pos[4] = pos[0]
                pos[5] = pos[1]
                pos[6] = pos[2]
                pos[7] = pos[3]
            }
            pos[8] = (mInnerPagerTitleView as View?)!!.width / 2
            pos[9] = (mInnerPagerTitleView as View?)!!.height / 2
            pos[10] = pos[4] / 2
            pos[11] = pos[5] / 2
            pos[12] = pos[6] + (pos[2] - pos[6]) / 2
            pos[13] = pos[7] + (pos[3] - pos[7]) / 2
            run {
                // Only the content right (pos[6]) and content top (pos[5]) decide where the badge
                // goes.
                val x = pos[6]
                val y = pos[5]
                // The offsets are relative, so subtracting the current left and top makes the move
                // absolute. For example, with contentRight 120, 10 dp equal to 30 px and badge
                // left 0, the offset is 90, so the badge's left edge lands at 90.
                mBadgeView.offsetLeftAndRight(x - DensityUtil.dip2px(context, 10f) - mBadgeView.left)
                mBadgeView.offsetTopAndBottom(y - mBadgeView.top)
            }
        }
    }
}
