/*
 * Runs the side effects of login and logout across crash reporting, push, IM, MQTT, location,
 * badges and local data. doAfterLogin reads the current user's id, so it must follow a successful
 * login.
 */
package com.selmebex.dingbaoxin.manager

import android.content.Intent
import com.dbx.helper.ImHelper
import com.mpaas.mas.adapter.api.MPLogger
import com.tencent.bugly.crashreport.CrashReport
import com.selmebex.core.lifecycle.KtxManager
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.UserPreference
import com.selmebex.dingbaoxin.mqtt.DBXMqttService
import com.selmebex.dingbaoxin.push.mpaas.PushManager
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.contacts.database.ContactsDataBaseHelper

object LoginAndLogoutManager {

    /**
     * A logged-in user is required.
     */
    fun doAfterLogin() {
        //CrashReport 设置用户ID
        CrashReport.setUserId(YmyUserManager.user.userId)
        MPLogger.setUserId(YmyUserManager.user.userId)
        //mpaas平台:推送
        PushManager.bindUserId()
        //登录IM
        ImHelper.login(YmyUserManager.user.userId)
    }

    fun doLogout(needLogoutIM: Boolean = true) {
        // Skipped entirely when no user is logged in.
        if (YmyUserManager.isLogin()) {
            // Passing false skips only the IM logout; all other cleanup still runs.
            if (needLogoutIM) ImHelper.logOut()
            //关闭推送
            DBXMqttService.stopService()
            DBXMqttService.clearUserInfo()
            YAYLToImManager.clear()//清除楼栋信息
            YAYLToImManager.closeYAYLFloatView()
            //移除定位
            LocationHelper.removeAllLocation()
            UserPreference.clearPreference()
            //清除角标
            LauncherBadgeHelper.clean()
            PushManager.unBindUserId()
            // The user record is deleted only after the earlier steps, which therefore still run
            // with the user logged in.
            YmyUserManager.deleteUser()

            //清除通讯录
            ContactsDataBaseHelper.clear()
            // Sends the current activity, if any, to MainActivity with the action needLogin; with
            // no current activity, no screen change happens.
            KtxManager.getCurrentActivity()?.run {
                startActivity(
                    Intent(
                        this,
                        MainActivity::class.java
                    ).apply {
                        putExtra("action", "needLogin")
                    }
                )
            }
        }
    }
}
