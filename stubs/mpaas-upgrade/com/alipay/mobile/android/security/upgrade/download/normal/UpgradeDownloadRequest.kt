// Stand-in for the mPaaS upgrade SDK: one package download of MPUpgrade.update.
package com.alipay.mobile.android.security.upgrade.download.normal

class UpgradeDownloadRequest(val url: String, val savePath: String)
