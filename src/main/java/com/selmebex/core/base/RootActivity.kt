/*
 * Base activity that shows an image toast with a single call.
 */
package com.selmebex.core.base

import androidx.appcompat.app.AppCompatActivity
import com.selmebex.core.utils.ToastUtils

/**
 * Root of every activity of the app; the dialog-only activities extend it directly.
 */
abstract class RootActivity : AppCompatActivity() {

    /**
     * 显示带图标的提示消息
     *
     * @param isSuccess true 显示成功图标，false 显示失败图标
     */
    fun toast(msg: String, isSuccess: Boolean = true) {
        // isSuccess defaults to true, so a bare toast(msg) shows the success icon.
        ToastUtils.showImageToast(this, msg, isSuccess)
    }
}
