// Stand-in for the mPaaS framework's application context, as the upgrade SDK hands it to UpgradeForceExitCallback.
package com.alipay.mobile.framework

open class MicroApplicationContext
