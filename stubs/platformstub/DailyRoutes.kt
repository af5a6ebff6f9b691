// Stand-in for the platform API server's daily lists: the company's alarms and work orders, page by page.
package platformstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun PlatformServer.installDailyRoutes() {
    post("alarm/getAlarmList") { call ->
        val companyId = call.user.get("companyId")?.asInt
        val key = if (call.str("orderBy") == "level") "level" else "inTime"
        val sorted = store.objects("alarms").filter { it.get("companyId")?.asInt == companyId }
            .sortedBy { it.get(key).asLong }
        page(call, if (call.json.get("desc")?.asBoolean != false) sorted.reversed() else sorted) { alarm ->
            listOf("alarmId", "deviceId", "status", "title", "level", "inTime").forEach { add(it, alarm.get(it)) }
            add("type", alarm.get("collectorType"))
            add("deviceAddress", alarm.get("address"))
            add("monitors", alarm.get("supervisor"))
        }
    }

    post("workorder/getWorkOrderList") { call ->
        val companyId = call.user.get("companyId")?.asInt
        val orders = store.objects("workOrders").filter { it.get("companyId")?.asInt == companyId }
            .sortedByDescending { it.get("createdTime").asLong }
        page(call, orders) { order ->
            addProperty("alarmId", order.str("eventId").ifEmpty { order.str("workOrderId") })
            listOf("deviceId", "status", "title", "level").forEach { add(it, order.get(it)) }
            addProperty("inTime", order.get("createdTime").asLong * 1000)
        }
    }
}

private fun page(call: Call, rows: List<JsonObject>, row: JsonObject.(JsonObject) -> Unit): Map<String, JsonArray> {
    val page = call.json.get("page")?.asInt ?: 1
    val pageSize = call.json.get("pageSize")?.asInt ?: 10
    return mapOf("list" to JsonArray().apply {
        rows.drop((page - 1) * pageSize).take(pageSize).forEach { add(JsonObject().apply { row(it) }) }
    })
}
