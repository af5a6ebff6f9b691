/*
 * Gives callers four work-order calls of WorkOrderServiceClient, each returning
 * HttpResult<WorkOrderToImInfo>. Each public suspend method packs its string arguments into a
 * request object, then runs a private helper inside safeApiCall from BaseRepository. The helper
 * calls the service and passes its reply to executeResponse. The only state is the injected
 * service, so this class puts no order on the calls.
 */
package com.selmebex.dingbaoxin.net.repository

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.WorkOrderServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.WorkOrderToImInfo
import com.selmebex.dingbaoxin.net.ok3.request.WorkOrderAcceptReq
import com.selmebex.dingbaoxin.net.ok3.request.WorkOrderClosedReq
import com.selmebex.dingbaoxin.net.ok3.request.WorkOrderInfoReq
import com.selmebex.dingbaoxin.net.ok3.request.WorkOrderProcessReq

/**
 * desc   : 工单 仓库
 */
class WorkOrderRepository(val service: WorkOrderServiceClient) : BaseRepository() {

    /**
     * The request is built before safeApiCall, so only the service call and executeResponse run
     * inside the wrapper; eventId goes out unchecked.
     */
    suspend fun getWorkOrderInfo(eventId: String = "") : HttpResult<WorkOrderToImInfo> {
        val params = WorkOrderInfoReq(
          eventId = eventId
        )
        return safeApiCall {
          getWorkOrderInfoPost(params)
        }
    }

    /**
     * All four private helpers do the same thing: send the request, then let executeResponse turn
     * the service reply into the HttpResult that the public method returns.
     */
    private suspend fun getWorkOrderInfoPost(params: WorkOrderInfoReq): HttpResult<WorkOrderToImInfo> {
        val baseResponse = service.getWorkOrderInfo(params)
        return executeResponse(baseResponse)
    }

    /**
     * Sends a WorkOrderAcceptReq holding only eventId to service.receivingWorkOrder.
     */
    suspend fun getReceiveWorkOrder(eventId: String = "") : HttpResult<WorkOrderToImInfo> {
        val params = WorkOrderAcceptReq(
          eventId = eventId
        )
        return safeApiCall {
          getReceiveWorkOrderPost(params)
        }
    }

    private suspend fun getReceiveWorkOrderPost(params: WorkOrderAcceptReq): HttpResult<WorkOrderToImInfo> {
        val baseResponse = service.receivingWorkOrder(params)
        return executeResponse(baseResponse)
    }

    /**
     * riskType travels with eventId in WorkOrderProcessReq to service.processedWorkOrder.
     */
    suspend fun getHandleWorkOrder(eventId: String = "", riskType: String = "") : HttpResult<WorkOrderToImInfo> {
        val params = WorkOrderProcessReq(
          eventId = eventId,
          riskType = riskType
        )
        return safeApiCall {
          getHandleWorkOrderPost(params)
        }
    }

    private suspend fun getHandleWorkOrderPost(params: WorkOrderProcessReq): HttpResult<WorkOrderToImInfo> {
        val baseResponse = service.processedWorkOrder(params)
        return executeResponse(baseResponse)
    }

    /**
     * Sends status with eventId in a WorkOrderClosedReq to service.closedWorkOrder.
     */
    suspend fun getConfirmWorkOrder(eventId: String = "", status: String = "") : HttpResult<WorkOrderToImInfo> {
        val params = WorkOrderClosedReq(
          eventId = eventId,
          status = status
        )
        return safeApiCall {
          getConfirmWorkOrderPost(params)
        }
    }

    private suspend fun getConfirmWorkOrderPost(params: WorkOrderClosedReq): HttpResult<WorkOrderToImInfo> {
        val baseResponse = service.closedWorkOrder(params)
        return executeResponse(baseResponse)
    }

}
