/*
 * Fetches the inspection device list on Dispatchers.IO and rebuilds two parallel lists on
 * EventToImManager: the device items, plus one selectable id-and-name entry per device in the same
 * order. A failed request leaves both lists as they were and reports a message through
 * emitAlarmDetailUiState with loading false.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.event.xj.XJDeviceSelectedItem
import com.selmebex.dingbaoxin.net.ok3.reponse.XJListInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun EventToImManager.loadInspectionItemListInfo(scope: CoroutineScope) {
    val jobXjEventRelyForDeviceList = scope.async(Dispatchers.IO) {
        inspectionItemListInfoJob()
    }
    // The job is awaited at once, so the caller suspends until the IO work ends, and the lists are
    // then filled on the caller's context.
    val response = jobXjEventRelyForDeviceList.await()
    when (response) {
        is HttpResult.Success<*> -> {
            val xjListInfo = response.data as XJListInfo
            mXJDeviceItemListInfo.clear()
            // Both lists are cleared together so that entry i of each list stays the same device.
            mXJDeviceSelectedInfoList.clear()
            mXJDeviceItemListInfo.addAll(xjListInfo.deviceList)
            for (tempInfo in mXJDeviceItemListInfo) {
                mXJDeviceSelectedInfoList.add(
                    XJDeviceSelectedItem(
                        tempInfo.deviceId,
                        tempInfo.deviceName
                    )
                )
            }
        }

        is HttpResult.Error -> {
            val message = when (val httpError = response.exception) {
                is DBXHttpError -> httpError.mErrorMessage
                else -> {
                    if (StringUtils.isNotEmpty(httpError.message)) {
                        httpError.message
                    } else {
                        "网络异常"
                    }
                }
            }
            emitAlarmDetailUiState(null, null, false, message)
        }
    }
}
