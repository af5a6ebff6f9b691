// Stand-in for the mPaaS upgrade SDK: the progress of MPUpgrade.update, called on the main thread.
package com.alipay.mobile.android.security.upgrade.download.normal

interface UpgradeDownloadCallback {
    fun onLoadNotificationConfig(p0: UpgradeDownloadRequest?)
    fun onPrepare(p0: UpgradeDownloadRequest?)
    fun onProgress(p0: UpgradeDownloadRequest?, p1: Int)
    fun onCancel(p0: UpgradeDownloadRequest?)
    fun onFinish(p0: UpgradeDownloadRequest?, p1: String?)
    fun onFailed(p0: UpgradeDownloadRequest?, p1: Int, p2: String?)
}
