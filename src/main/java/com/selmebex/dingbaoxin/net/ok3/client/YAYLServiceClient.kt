/*
 * Declares suspend Retrofit POST calls for emergency plans and their drills: turning an alarm into
 * a plan, listing plans and a user's drill tasks, and reading a drill record. It also reports
 * drill stages: received, arrived, single task confirmed, finished and closed. Each result comes
 * wrapped in BaseResponse. The two list calls hand back a raw JsonArray that the caller must map,
 * and alarmTurnDrill answers with a plain String.
 */
package com.selmebex.dingbaoxin.net.ok3.client

import com.google.gson.JsonArray
import com.selmebex.dingbaoxin.net.ok3.BaseResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLToImInfo
import com.selmebex.dingbaoxin.net.ok3.request.AlarmToYAYLReqParams
import com.selmebex.dingbaoxin.net.ok3.request.DrillInfoReqParams
import com.selmebex.dingbaoxin.net.ok3.request.DrillTaskConfirmReqParams
import com.selmebex.dingbaoxin.net.ok3.request.EventToWorkOrderReqParams
import com.selmebex.dingbaoxin.net.ok3.request.SendMessageByAdminReqParams
import com.selmebex.dingbaoxin.net.ok3.request.YAYLInfoReqParams
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface YAYLServiceClient {

    /**
     * 获取推送通知的消息
     */
    @POST("common/dataSynchronization")
    suspend fun sendMessageByAdmin(@Body params: SendMessageByAdminReqParams): BaseResponse<EmptyResponse>

    /***
     * 告警结果转应急预案
     */
    @POST("alarm/alarmTurnDrill")
    suspend fun alarmTurnDrill(@Body params: AlarmToYAYLReqParams): BaseResponse<String>

    /**
     * 获取预案列表数据-取巡检任务
     */
    @POST("drill/getNotOpenDrillList")
    suspend fun getNotOpenDrillList(): BaseResponse<JsonArray>

    /***
     * 获取执行预案记录信息
     */
    @POST("drill/getDrillInfo")
    suspend fun getYAYLStatusInfo(@Body params: DrillInfoReqParams): BaseResponse<YAYLToImInfo>

    /***
     * 获取任务执行
     */
    @POST("drillTask/getDrillTaskListByUserId")
    suspend fun getDrillTaskListByUserId(@Body params: YAYLInfoReqParams): BaseResponse<JsonArray>

    /***
     * 告警结果转应急预案创建工单上报
     */
    @POST("drill/drillTurnWorkOrder")
    suspend fun yaylTurnWorkOrder(@Body params: EventToWorkOrderReqParams): BaseResponse<EmptyResponse>

    /***
     * 预案接警
     */
    @POST("drill/receivingDrill/{drillId}")
    suspend fun receivingYAYL(@Path("drillId") drillId: String): BaseResponse<EmptyResponse>

    /***
     * 预案执行到警
     */
    @POST("drill/drillArrived/{drillId}")
    suspend fun receivingYAYLArrived(@Path("drillId") drillId: String): BaseResponse<EmptyResponse>

    /***
     * 预案执行完成
     */
    @POST("drill/drillFinish/{drillId}")
    suspend fun finishDrill(@Path("drillId") drillId: String): BaseResponse<EmptyResponse>

    /***
     * 预案单个任务确认
     */
    @POST("drill/confirm")
    suspend fun drillTaskConfirm(@Body params: DrillTaskConfirmReqParams): BaseResponse<EmptyResponse>

    /***
     * 预案收工关闭
     */
    @POST("drill/closedDrill/{drillId}")
    suspend fun closedDrill(@Path("drillId") drillId: String): BaseResponse<EmptyResponse>
}
