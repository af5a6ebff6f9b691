package com.selmebex.dingbaoxin.net.repository

import com.google.gson.JsonArray
import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.YAYLServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLToImInfo
import com.selmebex.dingbaoxin.net.ok3.request.AlarmToYAYLReqParams
import com.selmebex.dingbaoxin.net.ok3.request.DrillInfoReqParams
import com.selmebex.dingbaoxin.net.ok3.request.DrillTaskConfirmReqParams
import com.selmebex.dingbaoxin.net.ok3.request.EventToWorkOrderReqParams
import com.selmebex.dingbaoxin.net.ok3.request.YAYLInfoReqParams

/**
 * desc   : 应急预案演练 仓库
 */
class YAYLRepository(val service: YAYLServiceClient) : BaseRepository() {

    /**
     * 未开启的预案列表（YAYLListItemInfo 数组，由调用方解析）
     */
    suspend fun getYAYLList(): HttpResult<JsonArray> {
        return safeApiCall { getYAYLListPost() }
    }

    private suspend fun getYAYLListPost(): HttpResult<JsonArray> {
        return executeResponse(service.getNotOpenDrillList())
    }

    /**
     * 报警转应急预案
     *
     * @param drillId 选中的预案id
     * @param eventId 报警id
     * @param groupId 报警群id
     * @param level 报警等级
     */
    suspend fun alarmToYAYL(drillId: String = "", eventId: String = "", groupId: String = "", level: Int = 0): HttpResult<String> {
        val params = AlarmToYAYLReqParams(drillId, eventId, groupId, level)
        return safeApiCall { alarmToYAYLPost(params) }
    }

    private suspend fun alarmToYAYLPost(params: AlarmToYAYLReqParams): HttpResult<String> {
        return executeResponse(service.alarmTurnDrill(params))
    }

    /**
     * 预案详情
     *
     * @param id 预案群的事件id
     */
    suspend fun getYAYLInfo(id: String = ""): HttpResult<YAYLToImInfo> {
        val params = DrillInfoReqParams(id)
        return safeApiCall { getYAYLInfoPost(params) }
    }

    private suspend fun getYAYLInfoPost(params: DrillInfoReqParams): HttpResult<YAYLToImInfo> {
        return executeResponse(service.getYAYLStatusInfo(params))
    }

    /**
     * 当前用户在预案中的任务（YAYLTaskInfo 数组，由调用方解析）
     */
    suspend fun getYAYLTaskByUser(id: String = ""): HttpResult<JsonArray> {
        val params = YAYLInfoReqParams(id)
        return safeApiCall { getYAYLTaskByUserPost(params) }
    }

    private suspend fun getYAYLTaskByUserPost(params: YAYLInfoReqParams): HttpResult<JsonArray> {
        return executeResponse(service.getDrillTaskListByUserId(params))
    }

    /**
     * 预案接警
     */
    suspend fun receivingYAYL(id: String = ""): HttpResult<EmptyResponse> {
        return safeApiCall { receivingYAYLPost(id) }
    }

    private suspend fun receivingYAYLPost(id: String): HttpResult<EmptyResponse> {
        return executeResponse(service.receivingYAYL(id))
    }

    /**
     * 预案到警
     */
    suspend fun acceptYAYLArrived(id: String = ""): HttpResult<EmptyResponse> {
        return safeApiCall { acceptYAYLArrivedPost(id) }
    }

    private suspend fun acceptYAYLArrivedPost(id: String): HttpResult<EmptyResponse> {
        return executeResponse(service.receivingYAYLArrived(id))
    }

    /**
     * 预案收工关闭
     */
    suspend fun closeYAYL(id: String = ""): HttpResult<EmptyResponse> {
        return safeApiCall { closeYAYLPost(id) }
    }

    private suspend fun closeYAYLPost(id: String): HttpResult<EmptyResponse> {
        return executeResponse(service.closedDrill(id))
    }

    /**
     * 确认预案中的单个任务
     */
    suspend fun confirmYAYLTask(id: String = "", taskId: Int = 0): HttpResult<EmptyResponse> {
        val params = DrillTaskConfirmReqParams(id, taskId)
        return safeApiCall { confirmYAYLTaskPost(params) }
    }

    private suspend fun confirmYAYLTaskPost(params: DrillTaskConfirmReqParams): HttpResult<EmptyResponse> {
        return executeResponse(service.drillTaskConfirm(params))
    }

    /**
     * 预案转工单
     *
     * @param eventId 预案id
     * @param groupId 预案群id
     * @param remark 选中任务的描述
     * @param taskIds 选中任务的id，逗号分隔
     */
    suspend fun yaylToWorkOrder(
        eventId: String,
        groupId: String,
        level: Int,
        reason: String,
        title: String,
        remark: String = "",
        taskIds: String = ""
    ): HttpResult<EmptyResponse> {
        // Same body as the other event-to-work-order calls of EventRepository.
        val params = EventToWorkOrderReqParams(
            eventId,
            groupId = groupId,
            level = level,
            reason = reason,
            title = title,
            body = remark,
            task_id = taskIds
        )
        return safeApiCall { yaylToWorkOrderPost(params) }
    }

    private suspend fun yaylToWorkOrderPost(params: EventToWorkOrderReqParams): HttpResult<EmptyResponse> {
        return executeResponse(service.yaylTurnWorkOrder(params))
    }
}
