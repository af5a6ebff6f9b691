// Stand-in for the TUIKit brand check: tells from the device's brand whether it is a Huawei phone.
package com.tencent.qcloud.tim.uikit.utils

import android.os.Build

object BrandUtil {

    fun isBrandHuawei(): Boolean =
        "huawei".equals(Build.BRAND, ignoreCase = true) || "huawei".equals(Build.MANUFACTURER, ignoreCase = true)
}
