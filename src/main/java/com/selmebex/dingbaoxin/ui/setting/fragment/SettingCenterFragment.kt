/*
 * Builds the settings list, where each row other than logout appears only if checkHasDBXPermission
 * passes for its permission name. Rows lead to other settings pages through the navigation graph,
 * queue a log upload, or clear the cache. The cache size is computed from the files under cacheDir
 * when data loads and again after clearing.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.user.DBXPermission
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.manager.LoginAndLogoutManager
import com.selmebex.dingbaoxin.works.UploadLogManager

/**
 * 设置中心：各项按用户的 permission_setting_* 权限显示
 */
class SettingCenterFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_setting_center

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener { activity?.finish() }
        requireView().findViewById<TextView>(R.id.tv_titlebar_title).text = "设置中心"

        // showRow only ever makes a row visible and attaches its click; without the permission the
        // row keeps the layout's visibility and gets no listener.
        showRow(R.id.setting_notification, DBXPermission.permission_setting_notification) {
            Navigation.findNavController(it)
                .navigate(R.id.action_settingCenterFragment_to_settingNotificationFragment)
        }
        showRow(R.id.setting_about, DBXPermission.permission_setting_about) {
            Navigation.findNavController(it).navigate(R.id.action_settingCenterFragment_to_settingAboutFragment)
        }
        showRow(R.id.setting_report, DBXPermission.permission_setting_report) {
            // The upload is queued through UploadLogManager instead of being sent at once, and the
            // toast tells the user so.
            UploadLogManager.requestUploadLogWork(requireContext())
            toast("调试日志将在连接WiFi后上报")
        }
        showRow(R.id.setting_clear_cache, DBXPermission.permission_setting_clear_cache) {
            // Deletes the children of cacheDir, not the directory itself; if listing fails,
            // listFiles returns null and nothing is deleted, and the size is recomputed either
            // way.
            requireContext().cacheDir.listFiles()?.forEach { file -> file.deleteRecursively() }
            showCacheSize()
            toast("缓存已清除")
        }
        showRow(R.id.setting_safe_center, DBXPermission.permission_setting_safe_center) {
            Navigation.findNavController(it)
                .navigate(R.id.action_settingCenterFragment_to_settingSafeCenterFragment)
        }
        // Logout has no permission check and is always clickable.
        requireView().findViewById<View>(R.id.setting_logout).setOnClickListener { LoginAndLogoutManager.doLogout() }
    }

    override fun initData() {
        showCacheSize()
    }

    private fun showRow(id: Int, permission: String, onClick: (View) -> Unit) {
        if (!DBXPermission.checkHasDBXPermission(permission)) return
        requireView().findViewById<View>(id).apply {
            visibility = View.VISIBLE
            setOnClickListener(onClick)
        }
    }

    private fun showCacheSize() {
        // Sums only regular files, so an empty cache shows zero bytes.
        val size = requireContext().cacheDir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
        requireView().findViewById<TextView>(R.id.tv_cache_size).text =
            Formatter.formatFileSize(requireContext(), size)
    }
}
