// Stand-in for the mPaaS upgrade SDK: asked whether the app exits when an installation starts.
package com.alipay.mobile.android.security.upgrade.download.normal

import com.alipay.mobile.framework.MicroApplicationContext

interface UpgradeForceExitCallback {
    fun needForceExit(p0: Boolean, p1: MicroApplicationContext): Boolean
    fun doForceExit(p0: Boolean, p1: MicroApplicationContext)
}
