/*
 * Shows short toasts in three ways. The first is plain text. The second is text that appears only
 * when the installed app carries the debuggable flag. The third is a centred toast with a custom
 * layout that puts a success or failure icon beside the text. The debug-only variant reuses the
 * plain one, while the image variant builds its own Toast.
 */
package com.selmebex.core.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.selmebex.core.R

object ToastUtils {

    fun showToast(ctx: Context, msg: String) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * 仅调试包显示的提示
     */
    fun showTestToast(ctx: Context, msg: String) {
        // The flag is read from the installed package's info, so a build without the debuggable
        // flag shows nothing here.
        if (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            showToast(ctx, msg)
        }
    }

    /**
     * 显示带成功/失败图标的提示
     */
    @Suppress("DEPRECATION")
    fun showImageToast(ctx: Context?, msg: String, isSuccess: Boolean) {
        // A null context shows nothing instead of throwing.
        ctx ?: return
        // Inflated without a parent, because the toast window is what hosts this view.
        val view = LayoutInflater.from(ctx).inflate(R.layout.layout_image_toast, null)
        view.findViewById<ImageView>(R.id.iv_toast_icon)?.setImageResource(
            if (isSuccess) R.drawable.icon_toast_success else R.drawable.icon_toast_fail
        )
        view.findViewById<TextView>(R.id.tv_toast_msg)?.text = msg
        // The toast gets the application context while the layout was inflated with ctx. Assigning
        // view is the deprecated custom-view path that the @Suppress covers.
        Toast(ctx.applicationContext).apply {
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            this.view = view
        }.show()
    }
}
