/*
 * request attaches a new fragment without a view, carrying the tips and callbacks, and has it ask
 * the system for the permissions. onRequestPermissionsResult decides whether they were granted. On
 * denial it shows the settings prompt, then runs the matching callback and removes the fragment.
 * Each request gets its own fragment, so overlapping requests keep their callbacks apart.
 */
package com.selmebex.core.permission

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A fragment without a view that asks for the permissions and reports the answer; it removes
 * itself once answered.
 */
internal class PermissionFragment : Fragment() {

    private var mTips: String = ""
    private var mOnGranted: (() -> Unit)? = null
    private var mOnDenied: (() -> Unit)? = null

    companion object {
        /**
         * The nanoTime suffix gives each fragment a unique tag.
         */
        private const val TAG = "com.selmebex.core.permission.PermissionFragment"
        private const val REQUEST_CODE = 0x66

        fun request(
            activity: FragmentActivity,
            tips: String,
            permissions: Array<String>,
            onGranted: () -> Unit,
            onDenied: () -> Unit
        ) {
            val fragment = PermissionFragment().apply {
                mTips = tips
                mOnGranted = onGranted
                mOnDenied = onDenied
            }
            // commitNow attaches the fragment synchronously, which the requestPermissions call
            // right after it needs.
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, TAG + System.nanoTime())
                .commitNowAllowingStateLoss()
            fragment.requestPermissions(permissions, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != REQUEST_CODE) return
        // An empty result, which comes back when the request is interrupted, counts as denied, and
        // so does a single refused permission.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        val activity = activity
        if (granted) {
            mOnGranted?.invoke()
        } else {
            // onDenied runs at once, not after the user closes the dialog.
            activity?.let { showTips(it) }
            mOnDenied?.invoke()
        }
        // A state-loss commit, so the fragment is still removed if the result arrives after the
        // activity has saved its state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private fun showTips(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setMessage(mTips)
            .setNegativeButton("取消", null)
            .setPositiveButton("去设置") { _, _ ->
                // 跳转到应用详情页，由用户手动开启权限
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", activity.packageName, null))
                // Opens this app's details page in system settings.
                activity.startActivity(intent)
            }
            .show()
    }
}
