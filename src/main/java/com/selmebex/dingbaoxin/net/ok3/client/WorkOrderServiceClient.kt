/*
 * Covers four work order calls: fetching details, accepting, reporting processing and closing.
 * Each is a suspend POST with its own request type. All four answer with WorkOrderToImInfo inside
 * a BaseResponse, so a caller can refresh its view from any of them.
 */
package com.selmebex.dingbaoxin.net.ok3.client

import com.selmebex.dingbaoxin.net.ok3.BaseResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.WorkOrderToImInfo
import com.selmebex.dingbaoxin.net.ok3.request.WorkOrderAcceptReq
import com.selmebex.dingbaoxin.net.ok3.request.WorkOrderClosedReq
import com.selmebex.dingbaoxin.net.ok3.request.WorkOrderInfoReq
import com.selmebex.dingbaoxin.net.ok3.request.WorkOrderProcessReq
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths have no leading slash, so each is resolved under the base URL's path.
 */
interface WorkOrderServiceClient {

    /***
     * 获取指定的工单详情状态信息
     */
    @POST("workorder/getWorkOrderInfo")
    suspend fun getWorkOrderInfo(@Body params: WorkOrderInfoReq): BaseResponse<WorkOrderToImInfo>

    /***
     * 接受并处理工单事件
     */
    @POST("workorder/receivingWorkOrder")
    suspend fun receivingWorkOrder(@Body params: WorkOrderAcceptReq): BaseResponse<WorkOrderToImInfo>

    /***
     * 工单处理反馈记录
     */
    @POST("workorder/processedWorkOrder")
    suspend fun processedWorkOrder(@Body params: WorkOrderProcessReq): BaseResponse<WorkOrderToImInfo>

    /***
     * 工单关闭结束
     */
    @POST("workorder/closedWorkOrder")
    suspend fun closedWorkOrder(@Body params: WorkOrderClosedReq): BaseResponse<WorkOrderToImInfo>
}
