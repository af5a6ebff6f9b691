/*
 * Declares suspend Retrofit calls for inspections, troubles, training tasks and shift handover,
 * each a POST whose result comes wrapped in BaseResponse. Paths have no leading slash, so Retrofit
 * resolves them under the path of the base URL it was built with. The same
 * EventToWorkOrderReqParams body goes to three different endpoints, so the caller chooses what the
 * work order is raised from by choosing the method.
 */
package com.selmebex.dingbaoxin.net.ok3.client

import com.google.gson.JsonArray
import com.selmebex.dingbaoxin.net.ok3.BaseResponse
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
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface EventServiceClient {

    /**
     * 现场巡检报警上传服务器
     */
    @POST("inspection/inspectionTurnWorkOrder")
    suspend fun inspectionTurnWorkOrder(@Body params: EventToWorkOrderReqParams): BaseResponse<EmptyResponse>

    /***
     * 创建处理工单事件
     *
     * @param params 创建处理工单请求参数
     */
    @POST("workorder/createdWorkOrder")
    suspend fun createWorkOrder(@Body params: EventToWorkOrderReqParams): BaseResponse<EmptyResponse>

    /**
     * 获取待处置的隐患列表数据
     */
    @POST("trouble/getTroubleList")
    suspend fun getYHPCListInfo(@Body params: YHPCListInfo): BaseResponse<JsonArray>

    /**
     * 获取待巡检的巡检任务列表数据
     */
    @POST("inspection/getInspectionInfo")
    suspend fun getInspectionInfo(@Body params: InspectionInfoReqParams): BaseResponse<XJListInfo>

    /***
     * 获取异常隐患处置信息
     */
    @POST("trouble/getTroubleInfo/{id}")
    suspend fun getYHPCStatusInfo(@Path("id") id: String): BaseResponse<YHPCToImInfo>

    /***
     * 获取巡检记录详情状态信息
     */
    @POST("inspection/getInspectionStatusInfo")
    suspend fun getInspectionStatusInfo(@Body params: InspectionInfoReqParams): BaseResponse<XJToImInfo>

    /**
     * 异常隐患创建工单上报
     *
     * @param params 创建处理工单请求参数
     */
    @POST("trouble/troubleTurnWorkOrder")
    suspend fun yhpcTurnWorkOrder(@Body params: EventToWorkOrderReqParams): BaseResponse<EmptyResponse>

    /***
     * 获取实操或者仿真培训任务详情
     */
    @POST("imTraining/info/{id}")
    suspend fun getSJPXInfo(@Path("id") id: String, @Body emptyResponse: EmptyResponse): BaseResponse<SJPXInfo>

    /***
     * 获取交接班设定的内容
     */
    @POST("imHandover/getHandoverGroupInfo")
    suspend fun getHandoverGroupInfo(): BaseResponse<HandoverGroupResponse>

    /**
     * 新建或者更新交接班信息
     */
    @POST("imHandover/startHandover")
    suspend fun getCreateHandover(@Body params: CreateHandoverReqParams): BaseResponse<String>
}
