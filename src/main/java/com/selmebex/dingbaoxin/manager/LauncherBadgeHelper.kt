/*
 * Keeps two unread counts, training tab and IM, and pushes their sum to the launcher icon badge
 * whenever either changes. Only Huawei devices get a badge, written through the Huawei launcher's
 * content provider; other brands are ignored.
 */
package com.selmebex.dingbaoxin.manager

import android.net.Uri
import android.os.Bundle
import com.tencent.qcloud.tim.uikit.utils.BrandUtil
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.ui.SplashActivity

/**
 * 描述：管理角标
 *
 */
object LauncherBadgeHelper {

    /**
     * 训练界面消息计数
     */
    var trainingTabCount: Int = 0
        set(value) {
            // The new value is added to the stored IM count before the field is written, so with
            // imCount 3, setting 2 shows a badge of 5.
            setBadgeNum(imCount + value)
            field = value
        }

    /**
     * 即时通讯界面消息计数
     */
    var imCount: Int = 0
        set(value) {
            setBadgeNum(trainingTabCount + value)
            field = value
        }


    /**
     * 总数设置不同的角标方案
     */
    private fun setBadgeNum(totalNum: Int) {
        if (BrandUtil.isBrandHuawei()) {
            huaWeiBadgeNum(totalNum)
        }
    }

    /**
     * 清除角标
     */
    fun clean() {
        if (BrandUtil.isBrandHuawei()) {
            huaWeiBadgeNum(0)
        }
    }

    /**
     * Turns false after the first failed provider call and from then on disables every later badge
     * write in the process.
     */
    var mIsSupportedBade = true // 是否支持角标功能

    /**
     * 华为手机设置角标
     */
    private fun huaWeiBadgeNum(totalNum: Int) {
        if (!mIsSupportedBade) return
        var count = totalNum
        // Logged-out users always get 0, whatever the counts.
        if (!YmyUserManager.isLogin()) count = 0  // 如果未登录设置为0

        try {
            val bundle = Bundle()
            bundle.putString("package", "com.selmebex.dingbaoxin")
            bundle.putString("class", SplashActivity::class.java.getName())
            bundle.putInt("badgenumber", count)
            appContext.contentResolver
                .call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    bundle
                )
        } catch (ex: Exception) {
            mIsSupportedBade = false
        }
    }
}
