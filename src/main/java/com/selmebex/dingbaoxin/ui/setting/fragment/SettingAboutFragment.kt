/*
 * Builds the settings About screen: a back button, four rows that open web pages in the in-app
 * browser, an update check, and a hidden debug-only entry. initView wires every handler and
 * initData fills in the version label. Both look up views with requireView(), so they throw if
 * called before the fragment's view exists. Each tap handler first drops repeat taps within 1000
 * ms, then acts.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.selmebex.core.base.BaseFragment
import com.selmebex.dingbaoxin.BuildConfig
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.aop.AopClickUtil
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.manager.UpgradeHelper
import com.selmebex.dingbaoxin.ui.fragments.AliBrowserFragmentArgs
import com.selmebex.dingbaoxin.ui.setting.activity.SettingHostActivity
import com.selmebex.dingbaoxin.web.WebUrlConstant

class SettingAboutFragment : BaseFragment() {

    /**
     * The layout must contain every view id looked up below, or findViewById returns null and the
     * non-null call fails.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_setting_about
    }

    override fun initView() {

        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000)) { // 1000 毫秒内重复点击不响应
                return@setOnClickListener
            }
            // Does nothing if the fragment is no longer attached to an activity.
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tv_titlebar_title).apply { text = "关于鼎保信" }
        requireView().findViewById<LinearLayout>(R.id.about_user_agreements).setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000)) { // 1000 毫秒内重复点击不响应
                return@setOnClickListener
            }
            // The four browser rows differ only in title and URL. Each one always asks for the
            // title bar to be shown and navigates through the same action.
            val bundle = AliBrowserFragmentArgs.Builder().apply {
                setTitle(getString(R.string.str_user_agreements))
                setUrl(WebUrlConstant.userAgreementUrl)
                setShowTitleBar(true)
            }.build().toBundle()
            // The controller is found from the clicked view. The action id must be defined for
            // this destination in the navigation graph, or navigate throws.
            Navigation.findNavController(it)
                .navigate(R.id.action_settingAboutFragment_to_aliBrowserFragment, bundle)
        }
        requireView().findViewById<LinearLayout>(R.id.about_privacy_policy).setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000)) { // 1000 毫秒内重复点击不响应
                return@setOnClickListener
            }
            val bundle = AliBrowserFragmentArgs.Builder().apply {
                setTitle(getString(R.string.str_privacy_agreements))
                setUrl(WebUrlConstant.privacyPolicyUrl)
                setShowTitleBar(true)
            }.build().toBundle()
            Navigation.findNavController(it)
                .navigate(R.id.action_settingAboutFragment_to_aliBrowserFragment, bundle)
        }
        requireView().findViewById<LinearLayout>(R.id.about_disclaimer).setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000)) { // 1000 毫秒内重复点击不响应
                return@setOnClickListener
            }
            val bundle = AliBrowserFragmentArgs.Builder().apply {
                setTitle(getString(R.string.str_disclaimer))
                setUrl(WebUrlConstant.disclaimerUrl)
                setShowTitleBar(true)
            }.build().toBundle()
            Navigation.findNavController(it)
                .navigate(R.id.action_settingAboutFragment_to_aliBrowserFragment, bundle)
        }
        requireView().findViewById<LinearLayout>(R.id.licenses).setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000)) { // 1000 毫秒内重复点击不响应
                return@setOnClickListener
            }
            val bundle = AliBrowserFragmentArgs.Builder().apply {
                // This title is a literal, unlike the other three, which come from string
                // resources.
                setTitle("版权声明")
                setUrl(WebUrlConstant.licensesUrl)
                setShowTitleBar(true)
            }.build().toBundle()
            Navigation.findNavController(it)
                .navigate(R.id.action_settingAboutFragment_to_aliBrowserFragment, bundle)
        }

        requireView().findViewById<LinearLayout>(R.id.about_check_update).setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000)) { // 1000 毫秒内重复点击不响应
                return@setOnClickListener
            }
            // If the fragment is detached, no check runs. Inside run, this is the Activity, and
            // each tap creates a fresh UpgradeHelper.
            activity?.run {
                val upgradeHelper = UpgradeHelper(this)
                upgradeHelper.checkForUpgrade(
                    true,
                    requireView().findViewById<FrameLayout>(R.id.root)
                        .let { root -> LoadingView(root) },
                    true
                )
            }
        }
        // Returning true consumes the long press in every build, so release builds simply do
        // nothing.
        requireView().findViewById<LinearLayout>(R.id.test).setOnLongClickListener {
            if (BuildConfig.DEBUG) {
                showHostDialog()
            }
            true
        }
    }


    private fun showHostDialog() {
        // Skipped when the fragment has no context.
        context?.run {
            SettingHostActivity(this@run)
        }
    }

    override fun initData() {
        // The version label is a fixed string, not read from BuildConfig, so it must be changed by
        // hand.
        requireView().findViewById<TextView>(R.id.tv_app_version).apply { text = "版本 0.2.55" }
    }


}
