/*
 * Turns the event-related endpoints of EventServiceClient into suspend calls that each return an
 * HttpResult. Each public method builds its request from its arguments and passes a private Post
 * helper to safeApiCall from BaseRepository, or else delegates to another public method. Each
 * helper calls one service method and hands the result to executeResponse. Work-order conversion
 * goes through eventToWorkOrder, which picks one of three endpoints from an eventType string. The
 * XJ and YHPC wrappers fix that string for the caller.
 */
package com.selmebex.dingbaoxin.net.repository

import com.google.gson.JsonArray
import com.selmebex.core.HttpResult
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.net.bean.HandOverMsgBean
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.EventServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.HandoverGroupResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.SJPXInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.XJListInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.XJToImInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.YHPCToImInfo
import com.selmebex.dingbaoxin.net.ok3.request.CreateHandoverReqParams
import com.selmebex.dingbaoxin.net.ok3.request.EventToWorkOrderReqParams
import com.selmebex.dingbaoxin.net.ok3.request.InspectionInfoReqParams
import com.selmebex.dingbaoxin.net.ok3.request.YHPCListInfo

/**
 * The injected client is the only field, and the private helpers are the only code that calls it.
 */
class EventRepository(val service: EventServiceClient) : BaseRepository() {

    /**
     * 获取巡检详细信息
     *
     * 此函数用于向服务器请求巡检相关的具体信息
     *
     * @param eventId 事件ID，用于标识特定的巡检事件，默认为空字符串
     */
    suspend fun getXJInfo(eventId: String = ""): HttpResult<XJToImInfo> {
        // 构造请求参数
        val params = InspectionInfoReqParams(eventId)
        // With the default eventId the request is still sent, and it carries an empty id.
        return safeApiCall { getXJInfoPost(params) }
    }

    private suspend fun getXJInfoPost(params: InspectionInfoReqParams): HttpResult<XJToImInfo> {
        // Calls the inspection status endpoint, while getInspectionItemListInfo builds the same
        // params type for a different endpoint.
        return executeResponse(service.getInspectionStatusInfo(params))
    }

    /**
     * 获取巡检项列表信息
     *
     * 此函数用于异步获取巡检的项目列表，返回一个包含巡检项信息的HttpResult对象
     *
     */
    suspend fun getInspectionItemListInfo(eventId: String = ""): HttpResult<XJListInfo> {
        // 构造请求参数
        val params = InspectionInfoReqParams(eventId)

        // Builds the same InspectionInfoReqParams as getXJInfo but goes through getInspectionInfo,
        // so the two differ only in endpoint and result type.
        return safeApiCall { getInspectionItemListInfoPost(params) }
    }

    private suspend fun getInspectionItemListInfoPost(params: InspectionInfoReqParams): HttpResult<XJListInfo> {
        return executeResponse(service.getInspectionInfo(params))
    }

    /**
     * 获取YHPC事件信息
     *
     * 此方法请求YHPC事件信息，并返回一个包装在HttpResult中的YHPCToImInfo对象
     * 使用suspend关键字标记此方法为协程支持的挂起函数，意味着它可以异步执行
     *
     */
    suspend fun getYHPCInfo(eventId: String = ""): HttpResult<YHPCToImInfo> {
        // Unlike the inspection calls, the raw eventId string goes to the service without a params
        // object.
        return safeApiCall { getYHPCInfoPost(eventId) }
    }

    private suspend fun getYHPCInfoPost(eventId: String): HttpResult<YHPCToImInfo> {
        return executeResponse(service.getYHPCStatusInfo(eventId))
    }

    /**
     * 获取YHPC列表信息
     *
     * 此函数是异步的，使用suspend关键字标记，允许在协程中调用，以避免阻塞主线程
     * 它返回一个包含列表JsonArray的HttpResult
     *
     * @return HttpResult<JsonArray> 包含列表的响应对象
     *
     */
    suspend fun getYHPCItemListInfo(eventId: String = ""): HttpResult<JsonArray> {
        // 构造请求参数
        val params = YHPCListInfo(eventId)
        // The result is an untyped JsonArray, so callers read the items themselves;
        // getAllInspectionProjectInfo sends exactly this request.
        return safeApiCall { getYHPCItemListInfoPost(params) }
    }

    /** 隐患排查-所有项目: the same list as getYHPCItemListInfo */
    suspend fun getAllInspectionProjectInfo(eventId: String = "") = getYHPCItemListInfo(eventId)

    private suspend fun getYHPCItemListInfoPost(params: YHPCListInfo): HttpResult<JsonArray> {
        return executeResponse(service.getYHPCListInfo(params))
    }

    /**
     * 事件转为工单
     *
     * 此函数用于将一个事件转换为一个工单，按事件类型选择对应的转换接口
     * 它需要事件、级别、原因、标题、分组ID等参数
     *
     * @param eventId 事件ID，用于标识要转换的事件
     * @param level 事件级别
     * @param reason 转换原因
     * @param title 工单标题
     * @param groupId 分组ID，默认为空字符串
     */
    suspend fun eventToWorkOrder(
        eventId: String,
        level: Int,
        reason: String,
        title: String,
        groupId: String = "",
        deviceId: String = "",
        remark: String = "",
        taskIds: String = "",
        equipmentType: String = "",
        attachments: String = "",
        eventType: String
    ): HttpResult<EmptyResponse> {
        // 创建事件转工单请求参数
        val params = EventToWorkOrderReqParams(
            eventId,
            groupId = groupId,
            level = level,
            reason = reason,
            title = title,
            body = remark,
            terminal_id = deviceId,
            task_id = taskIds,
            equipmentType = equipmentType,
            attachments = attachments
        )
        // Matching is exact and case-sensitive, so "EVENT_XJ" reaches inspectionTurnWorkOrder, but
        // "event_xj" or an empty string falls through to createWorkOrder. All three branches send
        // the same params, where remark becomes body, deviceId becomes terminal_id and taskIds
        // becomes task_id.
        return when (eventType) {
            "EVENT_XJ" -> safeApiCall { xjToWorkOrderPost(params) }
            "EVENT_YHPC" -> safeApiCall { yhpcToWorkOrderPost(params) }
            else -> safeApiCall { createWorkOrderPost(params) }
        }
    }

    /** 巡检转工单 */
    suspend fun getXJToWorkOrder(
        eventId: String, level: Int, reason: String, title: String,
        groupId: String = "", deviceId: String = "", remark: String = ""
    ) = eventToWorkOrder(eventId, level, reason, title, groupId, deviceId, remark, eventType = "EVENT_XJ")

    /** 隐患排查转工单 */
    suspend fun getYHPCToWorkOrder(
        eventId: String, level: Int, reason: String, title: String,
        remark: String = "", taskIds: String = ""
    ) = eventToWorkOrder(eventId, level, reason, title, remark = remark, taskIds = taskIds, eventType = "EVENT_YHPC")

    private suspend fun xjToWorkOrderPost(params: EventToWorkOrderReqParams): HttpResult<EmptyResponse> {
        // Selected only when eventType is "EVENT_XJ", which is what getXJToWorkOrder passes.
        return executeResponse(service.inspectionTurnWorkOrder(params))
    }

    private suspend fun yhpcToWorkOrderPost(params: EventToWorkOrderReqParams): HttpResult<EmptyResponse> {
        // Selected only when eventType is "EVENT_YHPC", which is what getYHPCToWorkOrder passes,
        // together with its taskIds.
        return executeResponse(service.yhpcTurnWorkOrder(params))
    }

    private suspend fun createWorkOrderPost(params: EventToWorkOrderReqParams): HttpResult<EmptyResponse> {
        // The fallback for every other eventType value, including any event kind not listed in the
        // when.
        return executeResponse(service.createWorkOrder(params))
    }

    /**
     * 创建交接班接口
     *
     * @param groupId 接班组ID
     * @param eventId 事件ID
     * @param handoverMsgData 交班信息列表
     * @param companyId 公司ID
     *
     */
    suspend fun getCreateHandover(
        groupId: String,
        eventId: String,
        handoverMsgData: MutableList<HandOverMsgBean>,
        companyId: Long
    ): HttpResult<String> {
        // 构造请求参数
        val params =
            CreateHandoverReqParams(groupId, eventId, handoverMsgData, companyId)
        // This overload passes the eventId through and gives no title.
        return safeApiCall { getCreateHandoverPost(params) }
    }

    /**
     * 新建交接班: a new handover with its title; the company defaults to the user's current one.
     */
    @JvmName("getCreateHandoverWithTitle")
    suspend fun getCreateHandover(
        groupID: String,
        title: String,
        content: List<HandOverMsgBean>,
        companyId: Long = YmyUserManager.user.companyId.toLong()
    ): HttpResult<String> {
        // The JvmName is needed because List and MutableList both erase to java.util.List, so
        // without it the two overloads would have the same JVM signature. No eventId is set here,
        // and content is copied into a new MutableList because the params type takes one. When
        // companyId is omitted, it is read from the current user and converted with toLong at call
        // time.
        val params = CreateHandoverReqParams(
            groupId = groupID, handoverMsgData = content.toMutableList(), companyId = companyId, title = title
        )
        // Both overloads end in the same helper, so they differ only in which fields of
        // CreateHandoverReqParams are filled.
        return safeApiCall { getCreateHandoverPost(params) }
    }

    private suspend fun getCreateHandoverPost(params: CreateHandoverReqParams): HttpResult<String> {
        // The result is a plain String rather than a response bean.
        return executeResponse(service.getCreateHandover(params))
    }

    /**
     * 获取交班组接口
     *
     */
    suspend fun getHandoverGroupInfo(): HttpResult<HandoverGroupResponse> {
        // Takes no arguments, so the request carries no ids and the returned groups are whatever
        // the service picks for the session.
        return safeApiCall { getHandoverGroupInfoPost() }
    }

    private suspend fun getHandoverGroupInfoPost(): HttpResult<HandoverGroupResponse> {
        return executeResponse(service.getHandoverGroupInfo())
    }

    /**
     * 获取SJPX信息
     *
     */
    suspend fun getSJPXInfo(eventId: String = ""): HttpResult<SJPXInfo> {
        return safeApiCall { getSJPXInfoPost(eventId) }
    }

    private suspend fun getSJPXInfoPost(eventId: String): HttpResult<SJPXInfo> {
        // 创建空的请求体
        val requestBody = EmptyResponse("")
        // Sends the eventId along with an EmptyResponse instance, reusing the response type as the
        // request body.
        return executeResponse(service.getSJPXInfo(eventId, requestBody))
    }
}
