// Stand-in for the mPaaS upgrade SDK: the callback type through which MPUpgrade answers a version check.
package com.alipay.mobile.upgrade.service.mpaas

import android.app.Activity
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes

class MPaaSCheckVersionService {

    /** Called on the main thread, one answer per check after startCheck. */
    interface MPaaSCheckCallBack {
        fun startCheck()
        fun isUpdating()
        fun onException(p0: Throwable?)
        fun dealDataInValid(p0: Activity?, p1: ClientUpgradeRes?)
        fun dealHasNoNewVersion(p0: Activity?, p1: ClientUpgradeRes?)
        fun alreadyDownloaded(p0: Activity?, p1: ClientUpgradeRes?, p2: Boolean)
        fun showUpgradeDialog(p0: Activity?, p1: ClientUpgradeRes?, p2: Boolean)
        fun onLimit(p0: Activity?, p1: ClientUpgradeRes?, p2: String?)
    }
}
