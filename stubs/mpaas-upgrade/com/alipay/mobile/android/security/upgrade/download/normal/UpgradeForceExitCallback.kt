// Stand-in for the mPaaS upgrade SDK: asked whether the app exits when an installation starts.
package com.alipay.mobile.android.security.upgrade.download.normal

import com.alipay.mobile.framework.MicroApplicationContext

interface UpgradeForceExitCallback {
    fun needForceExit(forceUpgrade: Boolean, context: MicroApplicationContext): Boolean
    fun doForceExit(forceUpgrade: Boolean, context: MicroApplicationContext)
}
