/*
 * Opens alarm pop-up screens on top of whichever activity is current. Incoming alarm JSON is
 * checked for emptiness, parsed into AlarmToImInfo and passed to AlarmDialogActivity, while
 * emergency plan alarms go straight to YAYLDialogActivity. When no activity is current, nothing
 * opens.
 */
package com.selmebex.dingbaoxin.manager

import android.widget.Toast
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.selmebex.core.bean.YAYLAlarmInfo
import com.selmebex.core.lifecycle.KtxManager
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.aop.AopOnclick
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity
import com.selmebex.dingbaoxin.event.yayl.YAYLDialogActivity
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo

object DialogHelper {
    @AopOnclick
    fun alarmDataCome(data: String) {
        if (StringUtils.isEmpty(data)) {
            // Without a current activity the toast falls back to appContext, so the error still
            // shows.
            Toast.makeText(KtxManager.getCurrentActivity() ?: appContext, "收到一条错误消息", Toast.LENGTH_SHORT).show()
            return
        }
        Logger.e("alarmDataCome1:" + data)
        // Parsing or launch failures are only printed, so a malformed message is dropped without
        // any notice to the user.
        try {
            val alarmInfo = Gson().fromJson(data, AlarmToImInfo::class.java)
            val activity = KtxManager.getCurrentActivity()
            if (activity != null) {
                AlarmDialogActivity.invokeCome(activity, alarmInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * YAYL 应急预案预警弹窗
     */
    @AopOnclick
    fun showYAYLAlarmDialog(data: YAYLAlarmInfo) {
        Logger.e("YAYLAlarmInfo1:" + data)
        try {
            val activity = KtxManager.getCurrentActivity()
            if (activity != null) {
                YAYLDialogActivity.invokeAlarmCome(activity, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
