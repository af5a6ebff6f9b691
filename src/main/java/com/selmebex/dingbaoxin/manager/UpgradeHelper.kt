/*
 * Runs an in-app upgrade flow through a lazily created MPUpgrade. checkForUpgrade registers a
 * version-check callback, then starts the check on the IO dispatcher. Every outcome callback
 * except startCheck and isUpdating hides the optional loading view on the main thread, and the
 * outcomes that carry upgrade data open a new-version dialog. Confirming that dialog either
 * installs a package that is already present or opens a progress dialog and starts a download,
 * whose callback writes into the views that dialog stored. Force-exit is switched off before any
 * install, and the activity is held only weakly.
 */
package com.selmebex.dingbaoxin.manager

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback
import com.alipay.mobile.framework.MicroApplicationContext
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import com.orhanobut.logger.Logger
import com.selmebex.core.base.RootActivity
import com.selmebex.core.lifecycle.KtxManager
import com.selmebex.core.utils.ToastUtils
import com.selmebex.dingbaoxin.BuildConfig
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.LoadingView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every coroutine launch casts the referenced activity to LifecycleOwner, so the activity passed
 * in has to implement it.
 */
class UpgradeHelper(activity: Activity) {

    /**
     * Held weakly so the helper does not keep the activity alive; once get() returns null, the
     * let-guarded dialog calls show nothing.
     */
    private var mContext: WeakReference<Activity> = WeakReference(activity)

    /**
     * Last download dialog shown; the download callback dismisses it on cancel, finish or failure.
     */
    var mDownloadDialog: CustomDialog? = null
    /**
     * Last new-version dialog, checked by showNewVersionDialog so that only one is visible at a
     * time.
     */
    var mCustomDialog: CustomDialog? = null

    /**
     * Assigned when the download dialog binds its layout and cleared by its cancel button; the
     * safe calls in onProgress and onFinish then skip the views.
     */
    var tvProgress: TextView? = null
    var progressBar: ProgressBar? = null

    /**
     * One shared instance carries the check callback, the download and the force-exit callback, so
     * all of them act on the same object.
     */
    private val mMPUpgrade: MPUpgrade by lazy { MPUpgrade() }

    /**
     * 检查更新
     *
     * @param needNotice 是否需要提示，不然是多余的提示
     * @param ignoreLimit 是否忽略限制
     */
    fun checkForUpgrade(
        needNotice: Boolean = false,
        loadingView: LoadingView? = null,
        ignoreLimit: Boolean = true
    ) {
        (mContext.get() as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            // Shown before the callback is registered and the check starts; each outcome callback
            // below hides it again.
            loadingView?.show()

            // Registered before checkNewVersion runs further down, since the check reports its
            // result through this callback.
            mMPUpgrade.setUpgradeCallback(object : MPaaSCheckVersionService.MPaaSCheckCallBack {
                override fun startCheck() {

                }

                override fun isUpdating() {

                }

                // Errors are always logged, but the toast appears only when needNotice is set.
                override fun onException(throwable: Throwable?) {
                    Logger.e(throwable, "")
                    (mContext.get() as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                        loadingView?.hide()
                    }
                    if (needNotice) {
                        showToast("升级出现错误", false)
                    }
                }

                // Invalid data only hides the loading view and shows no notice, even when
                // needNotice is true.
                override fun dealDataInValid(activity: Activity?, upgradeRes: ClientUpgradeRes?) {
                    (mContext.get() as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                        loadingView?.hide()
                    }
                }

                override fun dealHasNoNewVersion(activity: Activity?, upgradeRes: ClientUpgradeRes?) {
                    (mContext.get() as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                        loadingView?.hide()
                    }
                    Logger.e("没有新版本")
                    if (needNotice) {
                        showToast("当前已经为最新版本")
                    }
                }

                // The incoming hasLocalApk is not consulted; true is always passed, so confirming
                // installs from the response instead of downloading. This only happens when
                // ignoreLimit is true.
                override fun alreadyDownloaded(activity: Activity?, upgradeRes: ClientUpgradeRes?, hasLocalApk: Boolean) {
                    (mContext.get() as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                        loadingView?.hide()
                    }
                    if (ignoreLimit && upgradeRes != null) {
                        mContext.get()?.let {
                            showNewVersionDialog(it, upgradeRes, true)
                        }
                    }
                }

                // Prefers the foreground activity from KtxManager and falls back to the helper's
                // own activity. Unlike the two other branches, ignoreLimit is not checked here.
                override fun showUpgradeDialog(
                    activity: Activity?,
                    clientUpdateRes: ClientUpgradeRes?,
                    hasLocalApk: Boolean
                ) {
                    (mContext.get() as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                        loadingView?.hide()
                    }
                    Logger.e("有新版本")
                    if (clientUpdateRes != null) {
                        KtxManager.getCurrentActivity()?.let {
                            showNewVersionDialog(it, clientUpdateRes)
                        } ?: run {
                            mContext.get()?.let {
                                showNewVersionDialog(it, clientUpdateRes)
                            }
                        }
                    }
                }

                // A limited result still opens the dialog when ignoreLimit is true, which is the
                // default, with hasLocalApk left false so that confirming downloads.
                override fun onLimit(activity: Activity?, upgradeRes: ClientUpgradeRes?, reason: String?) {
                    (mContext.get() as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                        loadingView?.hide()
                    }
                    if (ignoreLimit && upgradeRes != null) {
                        mContext.get()?.let {
                            showNewVersionDialog(it, upgradeRes)
                        }
                    }
                }
            })

            // Child of the main-thread coroutine, so it is cancelled along with the activity's
            // lifecycleScope.
            launch(Dispatchers.IO) {
                mMPUpgrade.checkNewVersion(mContext.get())
            }
        }
    }

    /**
     * 显示图片提示消息
     *
     * @param str 提示消息内容
     * @param status 提示消息状态
     */
    fun showToast(str: String, status: Boolean = true) {
        (mContext.get() as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            // Posted to the main dispatcher, so callers on any thread can use it.
            ToastUtils.showImageToast(
                mContext.get(),
                str,
                status
            )
        }
    }

    /**
     * 显示新版本提示框
     *
     * @param activity 用于加载布局和显示对话框
     * @param newVersionInfo 包含新版本信息的数据对象
     * @param hasLocalApk 是否已有本地 APK 文件标志，默认为 false
     *
     * 此函数根据新版本信息显示一个对话框，允许用户选择更新操作。
     * 如果对话框已经显示，则直接返回，避免重复创建。
     * 对话框会显示当前版本和新版本信息，以及更新描述。
     * 提供取消和确认按钮，用户选择后会执行相应的操作。
     */
    fun showNewVersionDialog(
        activity: Activity,
        newVersionInfo: ClientUpgradeRes,
        hasLocalApk: Boolean = false
    ) {
        // Only a RootActivity can host the dialog. If KtxManager returns some other activity,
        // nothing is shown and there is no fallback.
        if (activity !is RootActivity) return
        // Repeated checks or several callbacks would otherwise stack dialogs on top of each other.
        if (mCustomDialog != null && mCustomDialog!!.isShowing) {
            return
        }
        val dialog = CustomDialog(
            activity,
            R.layout.dialog_new_version,
            widthRatio = 1.0f,
        )
        dialog.setInitView {
            // With cancelable off, only the buttons below close the dialog.
            dialog.setCancelable(false)
            val tvVersion = dialog.findViewById<TextView>(R.id.tv_version)
            tvVersion?.text =
                "有新版本：${newVersionInfo.newestVersion}\n当前版本：${BuildConfig.VERSION_NAME}"
            val tvDesc = dialog.findViewById<TextView>(R.id.tv_desc)
            tvDesc?.text = newVersionInfo.guideMemo
            val btnCancel = dialog.findViewById<View>(R.id.btn_cancel)
            btnCancel?.setOnClickListener {
                // When resultStatus is 203 or 206, cancel just shows a toast and leaves the dialog
                // open, so confirming is the only way out.
                if (newVersionInfo.resultStatus == 203 || newVersionInfo.resultStatus == 206) {
                    showToast("我们强烈建议您进行本次升级，本次升级解决了一些关键性问题", false)
                    return@setOnClickListener
                }
                dialog.dismiss()
            }
            // A second cancel id from the antui resources follows the same rule. An id missing
            // from the layout yields null and is skipped.
            val btnCancel1 = dialog.findViewById<View>(com.alipay.mobile.antui.fatbundle.api.R.id.cancel)
            btnCancel1?.setOnClickListener {
                if (newVersionInfo.resultStatus == 203 || newVersionInfo.resultStatus == 206) {
                    showToast("我们强烈建议您进行本次升级，本次升级解决了一些关键性问题", false)
                    return@setOnClickListener
                }
                dialog.dismiss()
            }
            val btnConfirm = dialog.findViewById<View>(com.alipay.mobile.antui.fatbundle.api.R.id.confirm)
            btnConfirm?.setOnClickListener {
                // The download dialog is shown before the download starts, so that its progress
                // views exist to receive updates.
                if (hasLocalApk) {
                    // 安装本地对应版本 APK 文件
                    installApk(null, newVersionInfo)
                } else {
                    showDownLoadDialog(activity)
                    startBackgroundUpgrade(newVersionInfo)
                }

                dialog.dismiss()
            }
        }

        dialog.show()
        // Stored after show() so that the duplicate guard above sees a showing dialog.
        mCustomDialog = dialog
    }

    /**
     * 显示下载对话框
     * @param activity 用于设置对话框
     *
     * 此函数用于显示一个下载对话框给用户，该对话框包含下载进度和取消按钮
     * 当点击取消按钮时，会关闭对话框
     */
    fun showDownLoadDialog(activity: Activity) {
        if (activity !is RootActivity) return
        val dialog = CustomDialog(
            activity,
            layoutResID = R.layout.dialog_download,
            widthRatio = 1.0f,
        )
        dialog.setInitView {
            dialog.setCancelable(false)

            // These are the fields the download callback writes into; each new download dialog
            // overwrites them.
            tvProgress = dialog.findViewById(R.id.tv_download_progress)
            progressBar = dialog.findViewById(R.id.progressBar)

            val btnCancel = dialog.findViewById<View>(com.alipay.mobile.antui.fatbundle.api.R.id.cancel)
            btnCancel?.setOnClickListener {
                // After cancel, later progress and finish updates no longer touch the views,
                // because they are null.
                progressBar = null
                tvProgress = null
                dialog.dismiss()
            }
        }

        dialog.show()
        // Overwritten on every call; the download callback dismisses only the most recent dialog.
        mDownloadDialog = dialog
    }

    private fun startBackgroundUpgrade(clientUpdateRes: ClientUpgradeRes) {
        // Starts the download for this response, with every stage reported to the callback object.
        mMPUpgrade.update(clientUpdateRes, object :
            UpgradeDownloadCallback {
            override fun onLoadNotificationConfig(request: UpgradeDownloadRequest?) {
            }

            override fun onPrepare(request: UpgradeDownloadRequest?) {
                //下载即将开始，展示 toast 提示
                ToastUtils.showToast(appContext, "开始下载安装包")
            }

            // progress is shown as a percentage, so 42 becomes "42%" and fills 42 of the bar's
            // default max of 100.
            override fun onProgress(request: UpgradeDownloadRequest?, progress: Int) {
                // 下载进度变化
                Logger.e("UpgradeHelper: progress:$progress")
                progressBar?.progress = progress
                tvProgress?.text = "${progress}%"
            }

            override fun onCancel(request: UpgradeDownloadRequest?) {
                // Cancel, finish and failure all dismiss the same stored download dialog.
                mDownloadDialog?.dismiss()
            }

            override fun onFinish(request: UpgradeDownloadRequest?, savePath: String?) {
                //下载完成
                progressBar?.progress = 100
                // Set to 100 so that the views read complete even when the last reported progress
                // was lower.
                tvProgress?.text = "100%"
                mDownloadDialog?.dismiss()
                // The saved file's path is passed on for installation.
                installApk(savePath)
            }

            override fun onFailed(request: UpgradeDownloadRequest?, errorCode: Int, errorMessage: String?) {
                //下载失败
                mDownloadDialog?.dismiss()
                // This goes through showToast, unlike onPrepare, and so needs the activity
                // reference to still be alive.
                showToast("升级出现错误", false)
            }
        })
    }

    /**
     * 安装APK文件
     *
     * @param savePath 可选参数，APK文件的保存路径。如果提供，将使用该路径的APK文件；如果为null，则不使用。
     * @param clientUpgradeRes 可选参数，客户端升级响应对象，包含升级所需的信息。如果提供，将使用该对象进行升级；如果为null，则不使用。
     */
    private fun installApk(savePath: String? = null, clientUpgradeRes: ClientUpgradeRes? = null) {
        // The force-exit callback is registered before either install call is made.
        disableForceExit()
        // Both branches run if both arguments are given; the callers here pass only one of them.
        savePath?.let {
            mMPUpgrade.installApk(savePath)
        }
        clientUpgradeRes?.let {
            mMPUpgrade.installApk(clientUpgradeRes)
        }
    }

    /**
     * 设置 {@see UpgradeForceExitCallback}，安装时不强制退出
     */
    private fun disableForceExit() {
        mMPUpgrade.setForceExitCallback(object : UpgradeForceExitCallback {
            override fun needForceExit(
                forceUpgrade: Boolean,
                microContext: MicroApplicationContext
            ): Boolean {
                // Always answers false, and doForceExit below does nothing.
                return false
            }

            override fun doForceExit(
                forceUpgrade: Boolean,
                microContext: MicroApplicationContext
            ) {
            }

        })
    }
}
