/*
 * Dialog that shows a caller's layout and applies window settings fixed at construction. Those
 * settings are applied in onCreate, which runs on the first show. setInitView has to be called
 * before the first show for its lambda to run, because onCreate invokes it once, right after
 * setContentView, so the views it looks up exist.
 */
package com.selmebex.dingbaoxin.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * 通用对话框：内容为调用方的布局，setInitView 的代码在布局加载后执行
 *
 * @param isTransparent 窗口背景透明，只显示布局自身的背景
 * @param gravity 窗口位置
 * @param animationStyle 窗口动画样式，0 为默认
 * @param widthRatio 窗口宽度占屏幕宽度的比例
 * @param cancelable 能否用返回键或点击外部关闭
 * @param width 窗口宽度（像素），0 时按 widthRatio
 * @param dimAmount 窗口外变暗的程度（0 到 1），null 时按主题
 */
class CustomDialog(
    context: Context,
    @LayoutRes private val layoutResID: Int,
    private val isTransparent: Boolean = true,
    private val gravity: Int = Gravity.CENTER,
    @StyleRes private val animationStyle: Int = 0,
    private val widthRatio: Float = 1.0f,
    private val cancelable: Boolean = true,
    private val width: Int = 0,
    private val dimAmount: Float? = null
) : Dialog(context) {

    /**
     * Stays stored after running; onCreate runs only once per dialog, so later shows do not repeat
     * it.
     */
    private var mInitView: (() -> Unit)? = null

    /** Runs once the layout is set, when the dialog is first shown. */
    fun setInitView(initView: () -> Unit) {
        mInitView = initView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResID)
        setCancelable(cancelable)
        window?.let { window ->
            if (isTransparent) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            window.setGravity(gravity)
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle)
            }
            val attributes = window.attributes
            // An explicit width wins; otherwise the width is a share of the screen width. For
            // example, 1080 pixels at a ratio of 0.8 gives 864.
            attributes.width = if (width > 0) width else (context.resources.displayMetrics.widthPixels * widthRatio).toInt()
            // Height follows the layout's content.
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            dimAmount?.let { attributes.dimAmount = it }
            // Assigning the attributes back is what applies the changed values to the window.
            window.attributes = attributes
        }
        mInitView?.invoke()
    }
}
