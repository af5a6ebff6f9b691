package com.selmebex.dingbaoxin.net.ok3.client

import com.selmebex.dingbaoxin.net.ok3.BaseResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.ok3.request.AlarmInfoReqParams
import com.selmebex.dingbaoxin.net.ok3.request.AlarmListReqParams
import com.selmebex.dingbaoxin.net.response.AlarmListResponse
import com.selmebex.dingbaoxin.net.ok3.request.DeviceHistoryReqParams
import com.selmebex.dingbaoxin.net.ok3.request.EventToWorkOrderReqParams
import com.selmebex.dingbaoxin.net.ok3.request.HandlerAlarmReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ProcessedAlarmReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ReceivingAlarmReqParams
import com.selmebex.dingbaoxin.net.response.AlarmHistoryInfoResponse
import com.selmebex.dingbaoxin.net.response.AlarmTimeLineItem
import com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 接口服务
 */
interface AlarmServiceClient {

    /**
     * 创建处理报警事件
     */
    @POST("alarm/alarmTurnWorkOrder")
    suspend fun alarmTurnWorkOrder(@Body params: EventToWorkOrderReqParams): BaseResponse<EmptyResponse>

    /**
     * 接警上报
     */
    @POST("alarm/receivingAlarm")
    suspend fun receivingAlarm(@Body params: ReceivingAlarmReqParams): BaseResponse<EmptyResponse>

    /**
     * 到警上报
     */
    @POST("alarm/receivingAlarmArrived")
    suspend fun receivingAlarmArrived(@Body params: ReceivingAlarmReqParams): BaseResponse<EmptyResponse>

    /**
     * 处置记录上报
     */
    @POST("alarm/handlerAlarm")
    suspend fun handlerAlarm(@Body params: HandlerAlarmReqParams): BaseResponse<EmptyResponse>

    /**
     * 处置完成上报服务器
     */
    @POST("alarm/processedAlarm")
    suspend fun processedAlarm(@Body params: ProcessedAlarmReqParams): BaseResponse<EmptyResponse>

    /**
     * 获取报警详情
     */
    @POST("alarm/getAlarmInfo")
    suspend fun getAlarmInfo(@Body params: AlarmInfoReqParams): BaseResponse<AlarmToImInfo>

    /**
     * 报警列表（分页）
     */
    @POST("alarm/getAlarmList")
    suspend fun getAlarmList(@Body params: AlarmListReqParams): BaseResponse<AlarmListResponse>

    /**
     * 工单列表（分页），行与报警列表同形
     */
    @POST("workorder/getWorkOrderList")
    suspend fun getWorkOrderList(@Body params: AlarmListReqParams): BaseResponse<AlarmListResponse>

    /**
     * 报警的处理记录（操作历史）
     */
    @POST("alarm/getAlarmHistory")
    suspend fun getAlarmHistory(@Body params: AlarmInfoReqParams): BaseResponse<AlarmHistoryInfoResponse>

    /**
     * 报警的时间轴
     */
    @POST("alarm/getAlarmTimeLine")
    suspend fun getAlarmTimeLine(@Body params: AlarmInfoReqParams): BaseResponse<ArrayList<AlarmTimeLineItem>>

    /**
     * 设备的历史报警，分页
     */
    @POST("alarm/getDeviceAlarmHistory")
    suspend fun getDeviceAlarmHistory(@Body params: DeviceHistoryReqParams): BaseResponse<ArrayList<DeviceHistoryAlarmResponseItem>>
}
