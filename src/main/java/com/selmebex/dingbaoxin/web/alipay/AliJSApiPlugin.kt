/*
 * Bridges JavaScript calls from pages in the Alipay H5 container to native app features. The
 * container gives each registered action to interceptEvent first, which rewrites pushWindow urls
 * and stops real-time location on popWindow. It then gives it to handleEvent, which accepts only
 * postNotification and passes its name and data object to sendActionEvent. That dispatcher picks a
 * native handler by the event name plus a _Notification suffix; names it does not consume either
 * open AliJSBridgeActivity or are posted on LiveEventBus. Replies go back through sendResult, and
 * locationContext with mjsLocationListener links a started location stream to the page that asked
 * for it.
 */
package com.selmebex.dingbaoxin.web.alipay

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.dbx.helper.ImHelper
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.selmebex.core.user.DBXPermission
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.StringUtils
import com.selmebex.core.utils.ToastUtils
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.event.history.activity.HistoryDetailActivity
import com.selmebex.dingbaoxin.manager.IMManager
import com.selmebex.dingbaoxin.manager.LocationHelper
import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.UserServiceClient
import com.selmebex.dingbaoxin.net.repository.IMRepository
import com.selmebex.dingbaoxin.web.WebUrlConstant
import com.selmebex.dingbaoxin.web.alipay.ui.AliJSBridgeActivity

/**
 * One instance keeps at most one page subscribed to real-time location, because locationContext
 * holds a single bridge context.
 */
class AliJSApiPlugin : H5SimplePlugin() {

    /**
     * Only actions added to the filter are routed to interceptEvent and handleEvent; anything not
     * registered here never reaches this plugin.
     */
    override fun onPrepare(filter: H5EventFilter) {
        super.onPrepare(filter)
        filter.addAction(postNotification)
        filter.addAction("popWindow")
        filter.addAction("pushWindow")
    }

    override fun interceptEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        when (event?.action) {
            //页面跳转时给url追加参数，并且不读取页面标题
            "pushWindow" -> {
                // event is non-null in this branch, because the subject event?.action can only
                // match a string when event exists.
                val param = event!!.param
                var url = param.getString("url")
                // Every url opened through pushWindow gets the extra parameters from
                // WebUrlConstant, and readTitle false stops the new window from taking its title
                // from the page.
                url = WebUrlConstant.addUrlParams(url)
                param.put("url", url)
                param.put("readTitle", false)
                event.param = param
            }

            "popWindow" -> {
                // Location updates stop only when the closing window's bridge context is the one
                // that started them, so another page closing leaves the stream running. Clearing
                // locationContext also makes any late update from mjsLocationListener send
                // nothing.
                if (locationContext != null) {
                    if (locationContext == context) {
                        LocationHelper.removeLocation(mjsLocationListener)
                        locationContext = null
                    }
                }
            }
        }


        // 提示当前页面url
        event?.run {
            // This runs for every intercepted action, not only pushWindow. Any param with a
            // non-empty url is shown as a toast, and a failure while reading param is swallowed so
            // that interception goes on.
            try {
                val param = this.param
                val toastString = param.getString("url")
                if (toastString != null && toastString.isNotEmpty()) {
                    ToastUtils.showTestToast(appContext, toastString)
                }
            } catch (e: Exception) {
            }
        }

        // Because the superclass result is returned, this method only edits params and location
        // state and never consumes an event by itself.
        return super.interceptEvent(event, context)
    }


    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        val action = event.action

        // The match ignores case. When data is absent, eventData is null and sendActionEvent takes
        // its branch for events without parameters.
        if (postNotification.equals(action, true)) {
            val params = event.param
            try {
                val eventName = params.getString("name")
                val eventData = params.getJSONObject("data")
                Logger.d("收到事件 $postNotification eventName:$eventName data:${eventData?.toJSONString()}")

                sendActionEvent(action, eventName, eventData, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // true is returned even when reading the params throws, so a malformed
            // postNotification still counts as handled; every other action returns false.
            return true
        }

        return false
    }

    private fun startBridgeActivity(
        h5bridgeContext: H5BridgeContext,
        eventNameIn: String,
        dataString: String
    ) {
        Logger.d("startBridgeActivity eventName:$eventNameIn data:$dataString")
        // When the bridge context has no activity, nothing is opened and this path sends no reply.
        val activity = h5bridgeContext.activity
        if (activity != null) {
            AliJSBridgeActivity.invoke(
                activity,
                h5bridgeContext,
                eventNameIn,
                dataString
            )
        }
    }


    /**
     * 读取拓展方法showToast的方法
     */
    private fun showToast(h5bridgeContext: H5BridgeContext?, str: String?): Boolean{
        // str is JSON text that Gson parses into JSParams. A success value of 1 picks the success
        // image, and any other value picks the failure image. Malformed JSON throws here, and the
        // catch in sendActionEvent then lets the event fall through to LiveEventBus.
        if (str != null) {
            val gson = Gson()
            val toast = gson.fromJson(str, JSParams::class.java)

            val content = toast.content
            val isSuccess = toast.success == 1
            ToastUtils.showImageToast(h5bridgeContext?.activity, content, isSuccess)
        }
        // This always returns true, even for a null str, so showToast_Notification never falls
        // through to the bridge activity or LiveEventBus.
        return true
    }

    /**
     * Holds the bridge context of the page now receiving real-time location, or null when there is
     * none. It is set by startGetRealTimeLoc and cleared on popWindow.
     */
    private var locationContext: H5BridgeContext? = null;
    /**
     * A single listener object is reused so that removeLocation unregisters exactly what
     * startLocation registered.
     */
    private val mjsLocationListener: LocationHelper.LocationListener =
        object : LocationHelper.LocationListener {
            override fun location(x: Double, y: Double, floorId: Int, distance: Double, direction: Float) {
                // locationContext is read at every update, so updates go to whichever page last
                // started location and stop once it is cleared.
                val bridgeContext = locationContext
                if (bridgeContext != null) {
                    val locationJSInfo =
                        LocationJSInfo(x, y, floorId, distance, direction)
                    // fastjson turns LocationJSInfo into a JSON tree, which sendResult nests under
                    // data.data.
                    val result = JSON.toJSON(locationJSInfo)
                    sendResult(bridgeContext, jsdbxRealTimeLoc, result)
                }
            }
        }


    /**
     * 获取当前用户信息
     */
    private fun setUserInfo(bridgeContext: H5BridgeContext): Boolean {
        // The payload holds the whole user object as userInfo and repeats the token at top level.
        // It is serialised and parsed back so that sendResult receives a fastjson JSONObject.
        val jsonMap = mapOf(
            "userInfo" to YmyUserManager.user,
            "token" to YmyUserManager.user.token
                    )
        val jsonString = JSON.toJSONString(jsonMap)
        val json: JSONObject = com.alibaba.fastjson.JSON.parseObject(jsonString)
        sendResult(bridgeContext, jsFetchUserInfo, json)
        return true
    }

    private fun checkDBXPermission(bridgeContext: H5BridgeContext, group: String): Boolean {
        // group is a comma-separated list; for example, "a,b" replies {"a":true,"b":false} when
        // only a is granted. An empty group sends no reply but still returns true.
        if (StringUtils.isNotEmpty(group)) {
            val permissionArray = group.split(",")
            val jsonResult: MutableMap<String, Any?> = mutableMapOf()
            for (permission in permissionArray) {
                val hasPermission = DBXPermission.checkHasDBXPermission(permission)

                // A name repeated in the list overwrites the same key, so each permission appears
                // once in the reply.
                jsonResult[permission] = hasPermission
            }
            val jsonString = JSON.toJSONString(jsonResult)
            val json: JSONObject = com.alibaba.fastjson.JSON.parseObject(jsonString)
            sendResult(bridgeContext, jscheckPermission, json)
        }

        return true
    }

    /**
     * These are the method names used in both directions: they arrive with a _Notification suffix
     * and are sent back as the action of sendToWeb.
     */
    companion object {
		//js方法名
        const val jsLocationCallBack = "locationCallBack"
        const val jsShowToast = "showToast"
        const val jsdbxGotoGroup = "dbxGotoGroup"
        const val jsdbxRealTimeLoc = "dbxRealTimeLoc"
        const val jslocation = "location"
        const val jsshowGallery = "showGallery"
        const val jsstartGetRealTimeLoc = "startGetRealTimeLoc"
        const val jstoDetailFromImHistory = "toDetailFromImHistory"
        const val postNotification = "postNotification"
        private val jsFetchUserInfo = "fetchUserInfo"
        private val jsSignature = "signature"
        private val jscheckPermission = "checkPermission"

        /**
         * data is wrapped twice, so the page receives {"data":{"data":data}} under the given
         * action, and null is passed as the last argument of sendToWeb.
         */
        fun sendResult(
            context: H5BridgeContext,
            action: String,
            data: Any
        ) {
            val h5Event = JSONObject()
            val h5data = JSONObject()
            h5data["data"] = data
            h5Event["data"] = h5data
            context.sendToWeb(action, h5Event, null)
            Logger.d("action:$action result:$h5Event")
        }
    }


    /**
     * These event names are handed to AliJSBridgeActivity when no handler in sendActionEvent
     * consumes them, and each carries the full name including the _Notification suffix.
     */
    private val actionsNeedBridgeToDo = listOf(
        "choseImg_Notification",
        "upload_Notification",
        "choseFile_Notification",
        "choseUser_Notification",
        "takePhoto_Notification"
    )
    /**
     * 分发所有来自H5的事件
     * */
    private fun sendActionEvent(
        action: String?,
        eventName: String = "",
        param: JSONObject? = null,
        h5bridgeContext: H5BridgeContext,
    ) {
        // A non-empty data object selects the handlers that read parameters. A null or empty one
        // goes to the else branch, which answers only location and fetchUserInfo.
        if (param != null && param.isNotEmpty()) {
            var used = false
            try {
                // Each branch yields whether it consumed the event. An exception inside the when
                // leaves used false, so the event falls through to the bridge activity or
                // LiveEventBus.
                used = when (eventName) {

                    jsdbxGotoGroup + "_Notification" -> {
                        val imGroupId = param.getString("groupId")
                        val groupMembersIds = param.getString("groupMembersIds")
                        if (StringUtils.isEmpty(imGroupId)) {
                            ToastUtils.showToast(appContext, "对不起，您没有权限处理")
                            // This returns from sendActionEvent entirely, so an event without
                            // groupId is neither forwarded nor posted.
                            return
                        }
                        // When onResult reports joinSuccess false, the group is joined through
                        // IMManager with an inviter taken from groupMembersIds.
                        ImHelper.startConversation(
                            2,
                            imGroupId,
                            "",
                            object : ImHelper.JoinGroupListener {
                                override fun onResult(joinSuccess: Boolean) {
                                    if (!joinSuccess) {
                                        if (StringUtils.isNotEmpty(groupMembersIds)) {
                                            val toRealMemberIdList: List<String> =
                                                groupMembersIds.split(",")
                                            var inviterId = ""
                                            // The last non-empty id wins; for example, "u1,,u2,"
                                            // gives u2. If every entry is empty, joinIMGroup is
                                            // still called with an empty inviter.
                                            toRealMemberIdList.forEach { id -> if (id.isNotEmpty()) inviterId = id }
                                            // A new IMManager and repository are built for each
                                            // failed join instead of being kept between events.
                                            IMManager(
                                                IMRepository(
                                                    DBXRetrofitClient.getService(
                                                        UserServiceClient::class.java,
                                                        BaseServiceClient.DBX_BASE_URL
                                                    )
                                                )
                                            )
                                                // 加入聊天群（参数：群组ID， 邀请者ID）
                                                .joinIMGroup(imGroupId, inviterId)
                                        } else {
                                            ToastUtils.showToast(appContext, "加入聊天群异常，没有邀请人信息")
                                        }
                                    }
                                }
                            })
                        true
                    }


                    jstoDetailFromImHistory + "_Notification" -> {
                        try {
                            // The data object holds a nested data object with event_id,
                            // event_type, device_id and groupId. HistoryDetailActivity receives
                            // event_type before event_id.
                            val jsonObject = param.getJSONObject("data")
                            val event_id = jsonObject.getString("event_id")
                            val event_type = jsonObject.getString("event_type")
                            val device_id = jsonObject.getString("device_id")
                            val groupId = jsonObject.getString("groupId")
                            h5bridgeContext.activity?.let { activity ->
                                HistoryDetailActivity.invoke(
                                    activity,
                                    event_type,
                                    event_id,
                                    device_id,
                                    groupId
                                )
                            }
                        } catch (e: Exception) {
                            Logger.e(e, "")
                        }

                        // The event counts as consumed even when parsing fails or there is no
                        // activity, so no fallback runs.
                        true
                    }

                    jsshowGallery + "_Notification" -> {
                        // The data value is passed to ImHelper as raw JSON text and is not parsed
                        // here.
                        val imgJSStr = param.getString("data")
                        ImHelper.gotoMaxView(imgJSStr)
                        true
                    }

                    jsShowToast + "_Notification" -> {
                        val str: String = param.getString("data")
                        showToast(h5bridgeContext, str)
                    }

                    jsstartGetRealTimeLoc + "_Notification" -> {
                        // start true makes this page the receiver and begins updates. start false
                        // unregisters the listener only when locationContext is set.
                        val start = param.getBoolean("start")
                        if (start) {
                            locationContext = h5bridgeContext
                            LocationHelper.startLocation(mjsLocationListener)
                        } else {
                            if (locationContext != null) {
                                LocationHelper.removeLocation(mjsLocationListener)
                            }
                        }
                        true
                    }

                    jsSignature + "_Notification" -> {
                        // The whole data object is stored as JSON text in SJPXTestHelper.map under
                        // groupId, so a later signature for the same group replaces the earlier
                        // one.
                        val data = param.getJSONObject("data")
                        val questionId = data.getString("id")
                        val status = data.getInteger("status")
                        val groupId = data.getString("groupId")
                        SJPXTestHelper.map[groupId] = SJPXTest(data.toJSONString(), status, questionId)
                        true
                    }

                    jscheckPermission + "_Notification" -> {
                        val group = param.getString("name")
                        // Here name holds the comma-separated permission list, not an event name.
                        checkDBXPermission(h5bridgeContext, group)
                    }

                    else -> false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Only the listed names open the bridge activity, with the data value as text. Every
            // other event left unconsumed goes to LiveEventBus with the whole param object as JSON
            // text.
            if (!used) {
                if (actionsNeedBridgeToDo.contains(eventName)) {
                    try {
                        val dataString = param.getString("data")
                        startBridgeActivity(h5bridgeContext, eventName, dataString)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    //其余事件转发给 LiveEventBus
                    LiveEventBus.get(JSLiveModel::class.java)
                        .post(JSLiveModel(action, eventName, param.toJSONString()))
                }
            }
        } else {
            // Without parameters, location asks for a single fix and replies under
            // locationCallBack rather than under the requesting name.
            val used = when (eventName) {
                jslocation + "_Notification" -> {
                    LocationHelper.getOneShotLocation(object :LocationHelper.LocationListener {
                        override fun location(x: Double, y: Double, floorId: Int, distance: Double, direction: Float) {
                            val locationJSInfo = LocationJSInfo(x, y, floorId, distance, direction)
                            val result = JSON.toJSON(locationJSInfo)
                            sendResult(h5bridgeContext, jsLocationCallBack, result)
                        }
                    })
                    true
                }

                jsFetchUserInfo + "_Notification" -> {
                    setUserInfo(h5bridgeContext)
                }

                else -> false
            }

            if (!used) {
                if (actionsNeedBridgeToDo.contains(eventName)) {
                    // Listed events still open the bridge activity, with an empty data string.
                    // Others are posted with param as null or an empty object's JSON.
                    startBridgeActivity(h5bridgeContext, eventName, "")
                } else {
                    //其余事件转发给 LiveEventBus
                    LiveEventBus.get(JSLiveModel::class.java)
                        .post(JSLiveModel(action, eventName, param?.toJSONString()))
                }
            }
        }
    }

}
