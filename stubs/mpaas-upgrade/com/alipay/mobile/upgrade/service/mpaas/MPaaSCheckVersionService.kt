// Stand-in for the mPaaS upgrade SDK: the callback type through which MPUpgrade answers a version check.
package com.alipay.mobile.upgrade.service.mpaas

import android.app.Activity
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes

class MPaaSCheckVersionService {

    /** Called on the main thread, one answer per check after startCheck. */
    interface MPaaSCheckCallBack {
        fun startCheck()
        fun isUpdating()
        fun onException(throwable: Throwable?)
        fun dealDataInValid(activity: Activity?, res: ClientUpgradeRes?)
        fun dealHasNoNewVersion(activity: Activity?, res: ClientUpgradeRes?)
        fun alreadyDownloaded(activity: Activity?, res: ClientUpgradeRes?, hasLocalApk: Boolean)
        fun showUpgradeDialog(activity: Activity?, res: ClientUpgradeRes?, hasLocalApk: Boolean)
        fun onLimit(activity: Activity?, res: ClientUpgradeRes?, reason: String?)
    }
}
