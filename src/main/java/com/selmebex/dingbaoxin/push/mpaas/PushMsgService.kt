/*
 * Receives messages and device tokens from the Alipay push SDK and passes them into the app's
 * screens. Every message goes through BDataBean.create, and its params string is forwarded
 * unparsed under the DATA extra with ACTION set to ACTION_PUSH. useDefaultNotification picks its
 * result from whether MainActivity exists and the app is in the foreground. handleActionReceived
 * either opens a deep link on a click or posts its own notification. The token callbacks write the
 * companion fields before calling PushManager.
 */
package com.selmebex.dingbaoxin.push.mpaas

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alipay.pushsdk.content.AliPushRcvService
import com.alipay.pushsdk.data.BDataBean
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.lifecycle.KtxAppLifeObserver
import com.selmebex.core.lifecycle.KtxManager
import com.selmebex.dingbaoxin.net.ok3.reponse.PushInfo
import com.selmebex.dingbaoxin.ui.ACTION
import com.selmebex.dingbaoxin.ui.ACTION_PUSH
import com.selmebex.dingbaoxin.ui.DATA
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.SplashActivity

class PushMsgService : AliPushRcvService() {
    private val TAG = "mPushTag"
    private val appPackageName = "com.selmebex.dingbaoxin"
    /**
     * Returned only when MainActivity is not found; nothing in this class assigns it.
     */
    var useDefault: Boolean = false

    override fun useDefaultNotification(msgKey: String?, msgValue: String?): Boolean {
        Logger.d("useDefaultNotification: $msgValue")
        val data = BDataBean.create(msgValue)
        //判断app在前台还是在后台
        if (KtxManager.findActivity(MainActivity::class.java.name)){
            if (KtxAppLifeObserver.appForeGround) {
                // Params that are empty or no JSON give no PushInfo, and such a push is taken as
                // one of another type.
                val pushInfo: PushInfo? = runCatching<PushInfo?> {
                    GsonUtils.mGson.fromJson(data.params, object : TypeToken<PushInfo?>() {}.type)
                }.getOrNull()
                // Only "train" pushes open MainActivity here; any other type still returns true.
                if (pushInfo?.dbxtype == "train") {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra(ACTION, ACTION_PUSH)
                    intent.putExtra(DATA, data.params)
                    // NEW_TASK is required because the activity is started from a Service context
                    // rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                return true
            }else{
                Logger.d("app在后台")
                return false
            }
        }else{
            val intent = Intent(this, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        return useDefault
    }

    override fun handleActionReceived(msgKey: String?, msgValue: String?, clicked: Boolean) {
        // A null or empty payload is dropped before BDataBean.create sees it.
        if (TextUtils.isEmpty(msgValue)) {
            return
        }
        Logger.d("handleActionReceived: $msgValue  clicked:$clicked")
        val data = BDataBean.create(msgValue)
        if (clicked) {
            try {
                //通知点击事件
                val uri = Uri.parse("dingbaoxin://$appPackageName:8080")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = uri
                intent.putExtra(ACTION, ACTION_PUSH)
                intent.putExtra(DATA, data.params)
                startActivity(intent)
            } catch (e: Exception) {
                Logger.d("Unable start activity due to wrong format uri")
            }
        } else {
            //自定义发送系统通知
            val messageNotification = NotificationHelper(applicationContext)
            // Non-click messages get a locally built notification whose title has a fixed prefix
            // and which carries the same params.
            messageNotification.notify(
                "(注意：非内建消息)" + data.title,
                data.content,
                data.params
            )
        }
    }

    /**
     * 绑定自建渠道唯一标识回调，回调后可以对自建渠道的token进行绑定
     *
     * @param adToken 标识设备的唯一token
     */
    override fun handleActionId(adToken: String) {
        Logger.d("自建渠道的adToken: $adToken")
        // bindThirdToken is called from both token callbacks, so it runs again whenever either
        // token arrives.
        mAdToken = adToken
        PushManager.bindUserId()
        PushManager.bindThirdToken()
    }

    /**
     * 绑定第三方渠道唯一标识回调，回调后可以对第三方渠道的token进行绑定
     *
     * @param thirdToken   标识设备的唯一token
     * @param platformType 第三方渠道类型
     */
    override fun handleActionThirdId(thirdToken: String, platformType: Int) {
        Logger.d(
            "第三方渠道的adToken: $thirdToken platformType: $platformType"
        )
        mThirdToken = thirdToken
        mPlatformType = platformType
        PushManager.bindThirdToken()
    }

    companion object {
        /**
         * These are shared by all instances and written only by the two token callbacks.
         */
        var mAdToken = ""
        var mThirdToken = ""
        var mPlatformType =
            0
    }
}
