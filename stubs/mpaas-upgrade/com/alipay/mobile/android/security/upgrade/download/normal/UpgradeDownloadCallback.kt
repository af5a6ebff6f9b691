// Stand-in for the mPaaS upgrade SDK: the progress of MPUpgrade.update, called on the main thread.
package com.alipay.mobile.android.security.upgrade.download.normal

interface UpgradeDownloadCallback {
    fun onLoadNotificationConfig(request: UpgradeDownloadRequest?)
    fun onPrepare(request: UpgradeDownloadRequest?)
    fun onProgress(request: UpgradeDownloadRequest?, percent: Int)
    fun onCancel(request: UpgradeDownloadRequest?)
    fun onFinish(request: UpgradeDownloadRequest?, filePath: String?)
    fun onFailed(request: UpgradeDownloadRequest?, errorCode: Int, message: String?)
}
