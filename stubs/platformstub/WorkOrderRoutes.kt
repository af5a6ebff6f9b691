// Stand-in for the platform API server's work-order endpoints: work orders created on the form or from an alarm, drill
// or event, and their handling (accept, conduct, return or close) under the platform's status rules.
package platformstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/*
 * A work order holds its handlers' own statuses in "users" (userId -> status) and its "supervisor" ids: the duty
 * users and supervisors of its company ("alarmDutyUserIds", "alarmSupervisorIds").
 * Status of the order and of each handler: 1 新工单, 2 已接受, 3 已处理, 4 已关闭 (order only).
 */

internal fun PlatformServer.installWorkOrderRoutes() {
    post("workorder/createdWorkOrder") { call ->
        val user = call.user
        if (call.str("title").isBlank()) throw ApiError(400, "工单名称不能为空")
        addWorkOrder(JsonObject().apply {
            addProperty("title", call.str("title"))
            addProperty("level", call.json.get("level")?.asInt ?: 0)
            listOf("reason", "equipmentType", "attachments", "eventId", "groupId").forEach { addProperty(it, call.str(it)) }
            addProperty("remark", call.str("body"))
            addProperty("deviceId", call.str("terminal_id"))
            addProperty("companyId", user.get("companyId").asInt)
            addProperty("creatorId", user.str("userId"))
        })
        JsonObject()
    }

    post("workorder/getWorkOrderInfo") { call -> workOrderInfo(workOrderOf(call), call.user) }

    post("workorder/receivingWorkOrder") { call ->
        val order = workOrderOf(call)
        changeOwnStatus(order, call.user, 2, mapOf(2 to "您已接受该工单", 3 to "您已处理过该工单"))
        workOrderInfo(order, call.user)
    }

    post("workorder/processedWorkOrder") { call ->
        val order = workOrderOf(call)
        if (call.str("riskType").toIntOrNull() == null) throw ApiError(400, "请选择隐患类型")
        changeOwnStatus(order, call.user, 3, mapOf(1 to "请先接受工单", 3 to "您已处理过该工单"))
        order.addProperty("status", 3)
        order.addProperty("riskType", call.str("riskType").toInt())
        workOrderInfo(order, call.user)
    }

    // The supervisor closes a handled order (4) or returns it to its handlers (2).
    post("workorder/closedWorkOrder") { call ->
        val order = workOrderOf(call)
        val user = call.user
        val status = call.str("status").toIntOrNull()
        if (!order.getAsJsonArray("supervisor").any { it.asString == user.str("userId") }) throw ApiError(400, "只有工单负责人可以确认")
        if (order.get("status").asInt != 3) throw ApiError(400, "工单尚未处理完毕")
        if (status != 2 && status != 4) throw ApiError(400, "请求参数错误")
        order.addProperty("status", status)
        val users = order.getAsJsonObject("users")
        if (status == 2) users.keySet().forEach { if (users.get(it).asInt == 3) users.addProperty(it, 2) }
        workOrderInfo(order, user)
    }
}

/**
 * Files [order] (the fields its creator gives, with "companyId") as a new work order: its id unless it has one,
 * status 1, its company's duty users as handlers and supervisors as supervisor, and its IM group "EVENT_GD_<id>" of
 * them all, where the order is announced by a custom message.
 */
fun PlatformServer.addWorkOrder(order: JsonObject): JsonObject {
    val company = store.company(order.get("companyId").asInt) ?: throw ApiError(400, "单位不存在")
    if (order.str("workOrderId").isEmpty()) {
        order.addProperty("workOrderId", "${System.currentTimeMillis()}${store.list("workOrders").size() + 1}")
    }
    order.addProperty("status", 1)
    order.addProperty("createdTime", System.currentTimeMillis() / 1000)
    order.add("users", JsonObject().apply { company.getAsJsonArray("alarmDutyUserIds")?.forEach { addProperty(it.asString, 1) } })
    order.add("supervisor", company.getAsJsonArray("alarmSupervisorIds")?.deepCopy() ?: JsonArray())
    store.list("workOrders").add(order)
    val members = order.getAsJsonObject("users").keySet() + order.getAsJsonArray("supervisor").map { it.asString }
    val groupId = openEventGroup("EVENT_GD", order.str("workOrderId"), order.str("title"), company.get("companyId").asInt, members.toList())
    postToGroup(groupId, mapOf("dbxtype" to "workorder", "workOrderId" to order.str("workOrderId"), "title" to order.str("title")))
    return order
}

private fun PlatformServer.workOrderOf(call: Call): JsonObject =
    store.find("workOrders") { it.str("workOrderId") == call.str("eventId") } ?: throw ApiError(400, "工单不存在")

/** The order as the app reads it (WorkOrderToImInfo), with [user]'s own status (0 when not one of its handlers). */
private fun workOrderInfo(order: JsonObject, user: JsonObject): JsonObject = JsonObject().apply {
    listOf("workOrderId", "title", "status", "level", "supervisor").forEach { add(it, order.get(it)) }
    addProperty("statusToUser", order.getAsJsonObject("users").get(user.str("userId"))?.asInt ?: 0)
}

/**
 * Moves [user]'s own status to [to]: refused for a closed order, for a user who is not one of its handlers, and with
 * the message [refusals] gives for the current status. The order's status follows its furthest handler up to 2.
 */
private fun changeOwnStatus(order: JsonObject, user: JsonObject, to: Int, refusals: Map<Int, String>) {
    if (order.get("status").asInt == 4) throw ApiError(400, "工单已关闭")
    val users = order.getAsJsonObject("users")
    val own = users.get(user.str("userId"))?.asInt ?: throw ApiError(400, "您不是该工单的处理人")
    refusals[own]?.let { throw ApiError(400, it) }
    users.addProperty(user.str("userId"), to)
    if (to == 2 && order.get("status").asInt < 2) order.addProperty("status", 2)
}
