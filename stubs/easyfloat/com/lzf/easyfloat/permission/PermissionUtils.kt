// Stand-in for EasyFloat (com.lzf.easyfloat, not served): the overlay permission an app-wide float needs.
package com.lzf.easyfloat.permission

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

object PermissionUtils {

    private const val REQUEST_CODE = 199

    @JvmStatic
    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the system's overlay setting for this app; [onPermissionResult] hears the state once the user is back. */
    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
        val fragment = PermissionFragment()
        fragment.onPermissionResult = onPermissionResult
        @Suppress("DEPRECATION")
        activity.fragmentManager.beginTransaction().add(fragment, "EasyFloatPermission").commitNow()
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)),
            REQUEST_CODE
        )
    }

    @Suppress("DEPRECATION")
    class PermissionFragment : Fragment() {
        internal var onPermissionResult: OnPermissionResult? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) return
            onPermissionResult?.permissionResult(checkPermission(activity))
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
