/*
 * Checks runtime permissions and requests the missing ones through PermissionFragment, then calls
 * onGranted or onDenied.
 */
package com.selmebex.core.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

fun hasPermission(ctx: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED

/**
 * An empty array counts as granted, because all is true when there are no elements.
 */
fun hasPermission(ctx: Context, permissions: Array<String>): Boolean =
    permissions.all { hasPermission(ctx, it) }

/**
 * 申请权限：已全部授予时直接回调 onGranted；否则向用户申请，拒绝时显示 tips 并回调 onDenied
 */
fun requestPermission(
    activity: Activity,
    tips: String,
    permissions: Array<String>,
    onGranted: () -> Unit,
    onDenied: () -> Unit
) {
    if (hasPermission(activity, permissions)) {
        onGranted()
        return
    }
    // activity must be a FragmentActivity, or the cast throws. The whole set is requested again,
    // including permissions that are already granted.
    PermissionFragment.request(activity as FragmentActivity, tips, permissions, onGranted, onDenied)
}
