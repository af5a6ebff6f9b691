/*
 * Keeps a persisted list of event ids that need location reporting, and while reporting is on it
 * takes location fixes from LocationHelper and publishes them over MQTT. getMQTTInfo fetches MQTT
 * credentials, stores them in DBXMqttService, then reloads the saved ids and asks the server
 * whether reporting is needed. A yes starts MQTT and the listener only when ImHelper reports a
 * group; a no clears the ids and stops both. Each fix is compared with a cached position, every
 * eleventh fix repeats the server check, and a failed publish stops the service and refetches
 * credentials.
 */
package com.selmebex.dingbaoxin.manager

import com.dbx.helper.ImHelper
import com.orhanobut.logger.Logger
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.utils.StringUtils
import com.selmebex.core.utils.UserPreference
import com.selmebex.dingbaoxin.mqtt.DBXMqttService
import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.LocationServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.UserMqttInfoResponse
import com.selmebex.dingbaoxin.net.ok3.request.LocationMQTTInfo
import com.selmebex.dingbaoxin.net.repository.LocationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.abs

object EventLocationManager : LocationHelper.LocationListener {
    /**
     * Fixes received since the last server check; reset to 0 once it passes checkNeedLocationRate.
     */
    private var uploadLocationCount: Int = 0

    /**
     * Persisted under "need_location_event_ids" on every change, and replaced wholesale by the
     * stored copy in checkNeedStartSendLocation.
     */
    private var needLocationEventIdList = arrayListOf<String>()

    private const val checkNeedLocationRate = 10

    val repository =
        LocationRepository(DBXRetrofitClient.getService(LocationServiceClient::class.java, BaseServiceClient.DBX_BASE_URL))

    /**
     * Last published position; zeroed periodically in location() so an unmoved position is still
     * published.
     */
    var cacheX: Double = 0.0
    var cacheY: Double = 0.0
    var cacheFloorId = 0

    var hasStartEventLocation = false

    fun getMQTTInfo() {
        GlobalScope.launch(Dispatchers.Main) {
            val result = async(Dispatchers.IO) {
                repository.getMqttToken()
            }.await()
            when (result) {
                is HttpResult.Success<UserMqttInfoResponse> -> {
                    val data = result.data
                    DBXMqttService.setMqttSettingInfo(
                        data.clientId,
                        data.host,
                        data.username,
                        data.password
                    )
                    // Runs only after the credentials are stored, because
                    // checkNeedStartSendLocation returns early while the service is not ready.
                    checkNeedStartSendLocation()
                }

                is HttpResult.Error -> {
                    val error = if (result.exception is DBXHttpError) {
                        result.exception.mErrorMessage
                    } else {
                        if (StringUtils.isNotEmpty(result.exception.message)) {
                            result.exception.message
                        } else null
                    }
                }
            }
        }
    }

    private fun checkNeedStartSendLocation() {
        if (!DBXMqttService.isReady()) {
            //mqtt相关信息没有保存，退出
            Logger.e("DBXMqttService not ready")
            return
        }
        // Reads back the ids that addEventId and removeEventId saved, defaulting to an empty list.
        needLocationEventIdList = UserPreference.getValue(
            "need_location_event_ids",
            arrayListOf<String>()
        ) as ArrayList<String>
        checkNeedLocationRequest()
    }

    fun addEventId(eventId: String) {
        // A duplicate id is ignored, so it neither restarts reporting nor rewrites the stored
        // list.
        if (needLocationEventIdList.contains(eventId)) {
            return
        }
        needLocationEventIdList.add(eventId)
        startMqttAndRegisterListener()
        UserPreference.putValue("need_location_event_ids", needLocationEventIdList)
    }

    private fun startMqttAndRegisterListener() {
        // The service starts only when it is not already started and its settings are ready, but
        // the listener is registered either way; location() then skips publishing until MQTT is
        // connected.
        if (DBXMqttService.serviceStatus != DBXMqttService.SERVICE_STATUS_STARTED) {
            if (DBXMqttService.isReady()) {
                DBXMqttService.startService()
            }
        }
        LocationHelper.startEventLocation(this)
        hasStartEventLocation = true
    }

    fun removeEventId(eventId: String) {
        needLocationEventIdList.remove(eventId)
        UserPreference.putValue("need_location_event_ids", needLocationEventIdList)
        checkNeedUnRegisterListener()
    }

    private fun checkNeedUnRegisterListener() {
        // Only removing the last id stops the listener and the MQTT service.
        if (needLocationEventIdList.isEmpty()) {
            LocationHelper.removeEventLocation(this)
            hasStartEventLocation = false
            if (DBXMqttService.serviceStatus == DBXMqttService.SERVICE_STATUS_STARTED) {
                DBXMqttService.stopService()
            }
        }
    }

    /**
     * Unlike checkNeedUnRegisterListener, this clears all ids without checking them, and stores
     * the emptied list.
     */
    private fun removeRegisterListener() {
        LocationHelper.removeEventLocation(this)
        hasStartEventLocation = false
        needLocationEventIdList.clear()
        UserPreference.putValue("need_location_event_ids", needLocationEventIdList)
        if (DBXMqttService.serviceStatus == DBXMqttService.SERVICE_STATUS_STARTED) {
            DBXMqttService.stopService()
        }
    }

    //检查数据是否有效，位置变化超过0.5或楼层变化认为有效
    private fun isValidData(x: Double, y: Double, floorId: Int): Boolean {
        // Example: cached (1.0, 1.0, floor 3) and new (1.4, 1.6, floor 3) give an x change of 0.4
        // and a y change of 0.6, so the fix counts as valid.
        return (abs(x - cacheX) > 0.5) or (abs(y - cacheY) > 0.5) or (floorId != cacheFloorId)
    }

    override fun location(
        x: Double,
        y: Double,
        floorId: Int,
        distance: Double,
        direction: Float
    ) {
        // Trace: fix 5 and fix 10 zero the cache; fix 11 triggers the server check, resets the
        // count to 0, and 0 % 5 also zeroes the cache.
        uploadLocationCount++
        if (uploadLocationCount > checkNeedLocationRate) {
            checkNeedLocationRequest()
            uploadLocationCount = 0
        }

        if (uploadLocationCount % 5 == 0) {
            cacheX = 0.0
            cacheY = 0.0
            cacheFloorId = 0
        }
        if (!isValidData(x, y, floorId)) return
        cacheX = x
        cacheY = y
        cacheFloorId = floorId

        // updateTime is in seconds, and the distance argument is sent as speed.
        val locationInfoReq = LocationMQTTInfo(
            x = x,
            y = y,
            floorId = floorId,
            speed = distance,
            heading = direction,
            updateTime = System.currentTimeMillis() / 1000
        )
        // When MQTT is not connected the fix is dropped, yet the cache has already been updated,
        // so the same spot is not resent until it moves or the cache is zeroed.
        if (DBXMqttService.mqttStatus == DBXMqttService.MQTT_STATUS_CONNECTED) {
            if (!DBXMqttService.publishMessage(
                    floorId,
                    GsonUtils.mGson.toJson(locationInfoReq)
                )
            ) {
                // A failed publish restarts setup: getMQTTInfo stores fresh credentials and then
                // repeats the server check.
                DBXMqttService.stopService()
                getMQTTInfo()
            }
        }
    }

    private fun checkNeedLocationRequest() {
        requestLocationCheck()
    }

    /**
     * The request runs on IO and is awaited on Main, so listener and service changes happen on the
     * main thread.
     */
    private fun requestLocationCheck() = GlobalScope.launch(Dispatchers.Main) {
        val result = async(Dispatchers.IO) {
            repository.locationCheck()
        }.await()
        when (result) {
            is HttpResult.Success<Boolean> -> {
                val data = result.data
                if (!data) {
                    //不需要上报定位，取消所有定位监听
                    removeRegisterListener()
                } else {
                    Logger.e("需要上报定位")
                    // Without a group nothing changes, and any listener that is already registered
                    // stays active.
                    ImHelper.getHasAlarmOrYAYlGroup { hasGroup ->
                        if (hasGroup) {
                            Logger.e("本地有IM群，开启上报")
                            startMqttAndRegisterListener()
                        } else {
                            Logger.e("本地没有IM群，不上报")
                        }
                    }
                }
            }

            is HttpResult.Error -> {
                val error = if (result.exception is DBXHttpError) {
                    result.exception.mErrorMessage
                } else {
                    if (StringUtils.isNotEmpty(result.exception.message)) {
                        result.exception.message
                    } else null
                }
            }
        }
    }
}
