/*
 * Hooks the go button of a permission reminder dialog so that, after a one-second double-click
 * guard, it requests the floating-window permission for the given activity. The result is stored
 * on the manager, the manager is asked to show the floating view, and then the dialog is
 * dismissed.
 */
package com.selmebex.dingbaoxin.manager

import android.app.Activity
import android.widget.TextView
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.aop.AopClickUtil
import com.selmebex.dingbaoxin.custom.CustomDialog

/**
 * PermissionDialogSetup 提醒权限弹窗
 */
internal class PermissionDialogSetup(
    private val dialog: CustomDialog,
    private val manager: YAYLToImManager,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        // If the dialog has no txt_go view, no listener is attached.
        dialog.findViewById<TextView>(R.id.txt_go)?.setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000L)) return@setOnClickListener
            PermissionUtils.requestPermission(activity, object : OnPermissionResult {
                override fun permissionResult(isOpen: Boolean) {
                    manager.hasPermission = isOpen
                    // Copies hasRequestPermission into requestPermissionState. showYAYLFloatView
                    // then runs after both fields are set, whether or not the permission was
                    // granted.
                    manager.requestPermissionState = manager.hasRequestPermission
                    manager.showYAYLFloatView(activity)
                    dialog.dismiss()
                }
            })
        }
    }
}
