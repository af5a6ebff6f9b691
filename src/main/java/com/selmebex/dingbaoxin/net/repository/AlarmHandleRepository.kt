/*
 * Turns alarm actions (fetching an alarm, accepting it, marking arrival, handling, confirming and
 * converting it to a work order) into POST calls on the injected AlarmServiceClient. Each public
 * suspend method packs its arguments into a request params object and hands a lambda to
 * safeApiCall from BaseRepository. That lambda calls a private post method, which passes the
 * client's result through executeResponse. Every public method returns an HttpResult, and the
 * class itself keeps no state besides the client.
 */
package com.selmebex.dingbaoxin.net.repository

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.ok3.request.AlarmInfoReqParams
import com.selmebex.dingbaoxin.net.ok3.request.EventToWorkOrderReqParams
import com.selmebex.dingbaoxin.net.ok3.request.HandlerAlarmReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ProcessedAlarmReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ReceivingAlarmReqParams

/**
 * The client is the only field and every network call goes through it; it is supplied by the
 * constructor, so the caller decides which implementation is used.
 */
class AlarmHandleRepository(
    private val alarmService: AlarmServiceClient
) : BaseRepository() {

    // 获取预警信息
    suspend fun getAlarmInfo(
        alarmId: String,
    ): HttpResult<AlarmToImInfo> {
        val params = AlarmInfoReqParams(
            alarmId
        )
        // The params are built before safeApiCall, so only the client call and executeResponse run
        // inside the wrapper.
        return safeApiCall {
            getAlarmInfoPost(params)
        }
    }


    /**
     * POST: 获取预警信息
     */
    private suspend fun getAlarmInfoPost(params: AlarmInfoReqParams): HttpResult<AlarmToImInfo> {
        // executeResponse receives the value returned by the suspend client call and turns it into
        // the HttpResult that getAlarmInfo hands back.
        return executeResponse(
            alarmService.getAlarmInfo(params)
        )
    }

    /**
     * POST: 接受警报
     *
     * @param alarmId 预警ID
     */
    suspend fun receivingAlarm(
        alarmId: String = ""
    ): HttpResult<EmptyResponse> {
        val params = ReceivingAlarmReqParams(
            alarmId = alarmId
        )
        return safeApiCall {
            receivingAlarmPost(params)
        }
    }

    /**
     * The private post helpers keep the client call and executeResponse together, so each public
     * method only builds params and wraps the helper.
     */
    private suspend fun receivingAlarmPost(
        params: ReceivingAlarmReqParams
    ): HttpResult<EmptyResponse> {
        return executeResponse(
            alarmService.receivingAlarm(
                params = params
            )
        )
    }


    /** 接受警报: the manager's name for receivingAlarm */
    suspend fun acceptAlarm(alarmId: String = "") = receivingAlarm(alarmId)

    /**
     * POST: 接受警报-已到达
     *
     * @param alarmId 预警ID
     */
    suspend fun acceptAlarmArrived(
        alarmId: String = ""
    ): HttpResult<EmptyResponse> {
        // Arrival reuses the same params type as receivingAlarm; only the endpoint differs,
        // receivingAlarmArrived instead of receivingAlarm.
        val params = ReceivingAlarmReqParams(
            alarmId = alarmId
        )
        return safeApiCall {
            acceptAlarmArrivedPost(params)
        }
    }

    private suspend fun acceptAlarmArrivedPost(
        params: ReceivingAlarmReqParams
    ): HttpResult<EmptyResponse> {

        return executeResponse(
            alarmService.receivingAlarmArrived(
                params = params
            )
        )
    }

    /**
     * POST: 处理预警
     *
     * @param alarmId 预警ID
     * @param reason 处理状态
     * @param remark 处理描述
     * @param attachments 上传的图片、视频，逗号分隔
     */
    suspend fun handleAlarm(
        alarmId: String = "",
        reason: Int = 0,
        remark: String = "",
        attachments: String = ""
    ): HttpResult<EmptyResponse> {
        // conductAlarm reaches this with only alarmId and reason, so remark and attachments go out
        // as their default values.
        val params = HandlerAlarmReqParams(
            alarmId = alarmId,
            reason = reason,
            remark = remark,
            attachments = attachments
        )
        return safeApiCall {
            handleAlarmPost(params)
        }
    }

    private suspend fun handleAlarmPost(
        params: HandlerAlarmReqParams
    ): HttpResult<EmptyResponse> {
        return executeResponse(
            alarmService.handlerAlarm(
                params = params
            )
        )
    }

    /** 处置预警: the manager's name for handleAlarm */
    suspend fun conductAlarm(alarmId: String = "", reason: Int = 0) = handleAlarm(alarmId, reason)

    /**
     * POST: 确认预警
     *
     * @param alarmId 预警ID
     * @param statue 预警状态
     * @param remark 确认意见
     */
    suspend fun confirmAlarm(
        alarmId: String = "",
        statue: Int = 0,
        remark: String = ""
    ): HttpResult<EmptyResponse> {
        // The status argument keeps the field name statue, and the confirmation is sent to the
        // client's processedAlarm endpoint.
        val params = ProcessedAlarmReqParams(
            alarmId = alarmId,
            statue = statue,
            remark = remark
        )
        return safeApiCall {
            confirmAlarmPost(params)
        }
    }

    private suspend fun confirmAlarmPost(
        params: ProcessedAlarmReqParams
    ): HttpResult<EmptyResponse> {
        return executeResponse(
            alarmService.processedAlarm(
                params = params
            )
        )
    }

    /**
     * POST: 预警转工单
     *
     * @param eventId 预警事件id
     * @param groupId 车队id
     * @param reason 预警原因
     * @param title 拟定标题
     * @param deviceId 车机id
     */
    suspend fun alarmToWorkOrder(
        eventId: String = "",
        groupId: String = "",
        level: Int = 0,
        reason: String = "",
        title: String = "",
        deviceId: String = "",
        remark: String = "",
    ): HttpResult<EmptyResponse> {
        // Argument names differ from field names: groupId fills vehicleId, level fills
        // workorderType, reason fills defineName and deviceId fills factoryNo, while eventId,
        // title and remark map directly. For example, alarmToWorkOrder(groupId = "g1", level = 2)
        // sends vehicleId "g1" and workorderType 2.
        val params = EventToWorkOrderReqParams(
            vehicleId = groupId,
            eventId = eventId,
            workorderType = level,
            remark = remark,
            defineName = reason,
            title = title,
            factoryNo = deviceId,
        )

        return safeApiCall {
            alarmToWorkOrderPost(
                params = params
            )
        }
    }

    /**
     * Calls alarmTurnWorkOrder on the client and, like the other post helpers, returns
     * executeResponse's HttpResult unchanged.
     */
    private suspend fun alarmToWorkOrderPost(params: EventToWorkOrderReqParams): HttpResult<EmptyResponse> {
        return executeResponse(
            alarmService.alarmTurnWorkOrder(
                params = params
            )
        )
    }

}
