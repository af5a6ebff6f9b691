/*
 * Receives mPaaS sync push messages and republishes each payload as an MPSyncUiState through
 * LiveData. It also reports app foreground and background changes to MPSync, driven by activity
 * lifecycle callbacks. initMpaasSync initializes MPSync, registers one callback for two biz ids
 * and adds the connection listener. The sync callback decodes each item and hands it to
 * fetchSyncData, which moves the write onto the main thread. mpSyncUserId is the only mutable
 * state and is checked on each MainActivity resume.
 */
package com.selmebex.dingbaoxin.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alipay.mobile.rome.longlinkservice.ConnectionEvent
import com.alipay.mobile.rome.longlinkservice.ConnectionListener
import com.alipay.mobile.rome.longlinkservice.ISyncCallback
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage
import com.mpaas.mss.adapter.api.MPSync
import com.orhanobut.logger.Logger
import com.selmebex.core.base.BaseViewModel
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.MainActivity

import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MPSyncViewModel : BaseViewModel(), Application.ActivityLifecycleCallbacks {

    /**
     * Holds the last user id that MPSync accepted. It starts empty, so the first logged-in
     * MainActivity resume binds the user. It advances only when the update succeeds, so a failed
     * bind is tried again on the next resume.
     */
    private var mpSyncUserId: String = ""

    private val mConnectionListener: ConnectionListener = object : ConnectionListener() {
        override fun onConnectionStateChanged(connectionEvent: ConnectionEvent) {
            Logger.e(connectionEvent.connectionStateName)
        }
    }

    private var mSyncCallback: ISyncCallback = object : ISyncCallback {
        override fun onReceiveMessage(syncMessage: SyncMessage) {
            Logger.e("SyncCallback onReceiveMessage: " + syncMessage.msgData + " / " + syncMessage.userId + " / " + syncMessage.biz)

            if (syncMessage == null || TextUtils.isEmpty(syncMessage.msgData)) {
                return
            }
            try {
                // msgData must be a JSON array of objects carrying "pl" and an optional "isB". If
                // an item fails to parse, the catch ends the loop, so later items are dropped
                // while earlier ones are already posted.
                val msgDataArray = JSONArray(syncMessage.msgData)
                val length = msgDataArray.length()

                val dataBuffer = StringBuffer()
                for (i in 0 until length) {
                    // An element that is not a JSONObject throws ClassCastException, and the
                    // generic Exception branch catches it.
                    val jsonObject = msgDataArray.get(i) as JSONObject

                    // 获取base64之后的pl数据
                    var finalData = jsonObject.optString("pl")
                    // 如果是base64数据，需要将base64的数据转为字符串之后，得到正确的推送数据
                    if ("1" == jsonObject.optString("isB")) {
                        // Malformed base64 throws IllegalArgumentException, which the generic
                        // catch also handles.
                        val rawData = Base64.decode(finalData, Base64.DEFAULT)
                        // 正式数据
                        finalData = String(rawData, Charsets.UTF_8)
                    }

                    // Each item is set on the main thread on its own, so observers see every item.
                    fetchSyncData(finalData)
                    dataBuffer.append("$i : $finalData|")
                }
                Logger.e("SyncCallback onReceiveMessage dataBuffer : $dataBuffer")
                // The receipt is reported only after every item is handled, so any exception above
                // skips the report.
                MPSync.reportMsgReceived(syncMessage)
            } catch (e: JSONException) {
                Logger.e("SyncCallback onReceiveMessage JSONException syncMessage.msgData} / ${syncMessage.userId} / + ${syncMessage.biz}")
            } catch (e: Exception) {
                Logger.e("SyncCallback onReceiveMessage : $e")
            }
        }
    }

    private val mpSyncMsgMutableLiveData = MutableLiveData<MPSyncUiState>()

    /**
     * Callbacks may arrive off the main thread, and LiveData.value may only be set on the main
     * looper, so writes are posted through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * The user is rebound only when MainActivity resumes, but appToForeground runs on every
     * activity resume.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity) {
            val strUserId = YmyUserManager.user.userId
            // 只有在登录的时候且 userId不同 才建立长连接
            if (YmyUserManager.isLogin() && !TextUtils.equals(strUserId, mpSyncUserId)) {
                val updateUserInfo = MPSync.updateUserInfo(strUserId)
                if (updateUserInfo) {
                    mpSyncUserId = strUserId
                }
                Logger.e("updateUserInfo :$strUserId : result:$updateUserInfo")
            }
        }

        MPSync.appToForeground()
        Logger.e("appToForeground")
    }

    /**
     * Every activity pause reports background, so switching between activities sends background
     * and then foreground.
     */
    override fun onActivityPaused(activity: Activity) {
        MPSync.appToBackground()
        Logger.e("appToBackground")
    }

    /**
     * This undoes the addConnectionListener call in initMpaasSync, and only for MainActivity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            MPSync.removeConnectionListener(mConnectionListener)
        }
    }

    /**
     * Both biz ids share mSyncCallback, so messages from either one go through the same parsing
     * path.
     */
    fun initMpaasSync(activity: MainActivity) {
        Logger.e("initMpaasSync start")
        MPSync.initialize(activity)

        MPSync.registerBiz("DBX_IOT_DATA", mSyncCallback)
        MPSync.registerBiz("dxbtotdata", mSyncCallback)

        MPSync.addConnectionListener(mConnectionListener)
        Logger.e("initMpaasSync finish")
    }

    private fun fetchSyncData(data: String) {
        Logger.e("SyncCallback fetchSyncData :" + data)
        // Each payload is its own posted runnable, so observers receive the items in array order.
        mainHandler.post { mpSyncMsgMutableLiveData.value = MPSyncUiState(data = data) }
    }

    fun getSyncMsgLiveData(): LiveData<MPSyncUiState> = mpSyncMsgMutableLiveData
}
