// Stand-in for the mPaaS upgrade SDK: the answer of a version check, built by MPUpgrade from the newest release.
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model

class ClientUpgradeRes {
    var newestVersion: String = ""
    var guideMemo: String = ""
    /** the upgrade kind the release service gives the newest release; 201 when it is not newer than the app */
    var resultStatus: Int = 0
    /** where MPUpgrade.update downloads the package from */
    var downloadUrl: String = ""
}
