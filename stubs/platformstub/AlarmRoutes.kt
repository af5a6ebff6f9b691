// Stand-in for the platform API server's alarm endpoints: alarms raised by the devices of the seed, their handling
// (accept, arrive, conduct, close) under the platform's status rules, and turning them into work orders or drills.
package platformstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import timstub.TimServer

/*
 * An alarm holds its duty users' own statuses in "users" (userId -> status) and its "supervisor" ids.
 * Status of the alarm and of each duty user: 1 待接警, 2 已接警, 3 已到位, 4 已处理, 5 已关闭 (alarm only).
 * A company names its duty users and supervisors in "alarmDutyUserIds" and "alarmSupervisorIds".
 */

internal fun PlatformServer.installAlarmRoutes() {
    // The device side: a device of the seed raises an alarm (no sign-in).
    post("device/raiseAlarm") { call ->
        raiseAlarm(call.str("deviceId"), call.json.get("level")?.asInt ?: 1)
    }

    post("alarm/getAlarmInfo") { call -> alarmInfo(alarmOf(call), call.user) }

    post("alarm/receivingAlarm") { call ->
        val alarm = alarmOf(call)
        changeOwnStatus(alarm, call.user, 2, "接警", mapOf(1 to "", 2 to "您已接警", 3 to "您已接警", 4 to "您已处理过该报警"))
        // from now on the duty user reports position until the alarm is closed
        location.startLocating(call.user.str("userId"), alarm.str("alarmId"))
        JsonObject()
    }

    post("alarm/receivingAlarmArrived") { call ->
        val alarm = alarmOf(call)
        changeOwnStatus(alarm, call.user, 3, "到位", mapOf(1 to "请先接警", 2 to "", 3 to "您已到位", 4 to "您已处理过该报警"))
        JsonObject()
    }

    post("alarm/handlerAlarm") { call ->
        val alarm = alarmOf(call)
        val user = call.user
        val remark = call.str("remark")
        changeOwnStatus(alarm, user, 4, remark, mapOf(1 to "请先接警", 2 to "", 3 to "", 4 to "您已处理过该报警"))
        alarm.addProperty("status", 4)
        val urls = JsonArray().apply {
            call.str("attachments").split(',').filter { it.isNotEmpty() }.forEach { add(fileUrl(call, it)) }
        }
        alarm.getAsJsonArray("handlers").add(JsonObject().apply {
            addProperty("handlerName", user.str("realName"))
            addProperty("avatarUrl", user.str("avatarUrl"))
            addProperty("remark", remark)
            addProperty("reason", call.json.get("reason")?.asInt ?: 0)
            addProperty("inTime", System.currentTimeMillis())
            add("photoVideoUrls", urls)
        })
        JsonObject()
    }

    // The supervisor closes a handled alarm (5) or sends it back to the duty users (3, or 1 to accept again).
    post("alarm/processedAlarm") { call ->
        val alarm = alarmOf(call)
        val user = call.user
        val statue = call.json.get("statue")?.asInt ?: 0
        if (!alarm.getAsJsonArray("supervisor").any { it.asString == user.str("userId") }) throw ApiError(400, "只有报警负责人可以确认")
        if (alarm.get("status").asInt != 4) throw ApiError(400, "报警尚未处理完毕")
        if (statue !in listOf(1, 3, 5)) throw ApiError(400, "请求参数错误")
        alarm.addProperty("status", statue)
        val users = alarm.getAsJsonObject("users")
        users.keySet().forEach { if (users.get(it).asInt > statue) users.addProperty(it, statue) }
        addTimeLine(alarm, user, statue, call.str("remark"))
        if (statue == 5) {
            location.stopLocating(alarm.str("alarmId"))
            TimServer.dismissGroup("EVENT_BJ_" + alarm.str("alarmId"))
        }
        JsonObject()
    }

    post("alarm/alarmTurnWorkOrder") { call ->
        val user = call.user
        val alarm = store.find("alarms") { it.str("alarmId") == call.str("eventId") } ?: throw ApiError(400, "报警不存在")
        addWorkOrder(JsonObject().apply {
            addProperty("workOrderId", "WO${System.currentTimeMillis()}${store.list("workOrders").size() + 1}")
            addProperty("title", call.str("title"))
            addProperty("level", call.json.get("workorderType")?.asInt ?: 0)
            addProperty("reason", call.str("defineName"))
            addProperty("remark", call.str("remark"))
            addProperty("eventId", alarm.str("alarmId"))
            addProperty("groupId", call.str("vehicleId"))
            addProperty("deviceId", call.str("factoryNo"))
            addProperty("companyId", alarm.get("companyId").asInt)
            addProperty("creatorId", user.str("userId"))
            addProperty("status", 1)
            addProperty("createdTime", System.currentTimeMillis() / 1000)
        })
        JsonObject()
    }

    post("drill/getNotOpenDrillList") { call ->
        val companyId = call.user.get("companyId")?.asInt
        JsonArray().apply {
            store.objects("drills").filter { it.get("companyId")?.asInt == companyId && it.get("status").asInt == 0 }.forEach {
                add(JsonObject().apply {
                    addProperty("id", it.str("id"))
                    addProperty("title", it.str("title"))
                    addProperty("startTime", it.str("startTime"))
                })
            }
        }
    }

    post("alarm/alarmTurnDrill") { call ->
        call.user
        val drill = store.find("drills") { it.str("id") == call.str("drillId") } ?: throw ApiError(400, "预案演练不存在")
        if (drill.get("status").asInt != 0) throw ApiError(400, "该预案演练已启动")
        drill.addProperty("status", 1)
        drill.addProperty("alarmId", call.str("eventId"))
        drill.addProperty("openTime", System.currentTimeMillis() / 1000)
        drill.str("id")
    }

    post("alarm/getAlarmHistory") { call ->
        val alarm = alarmOf(call)
        call.user
        val handlers = alarm.getAsJsonArray("handlers")
        JsonObject().apply {
            add("alarm", alarmListItem(alarm))
            add("alarmHandler", if (handlers.size() == 0) null else handlers.last())
            add("alarmHandlerList", JsonArray().apply { handlers.reversed().forEach { add(it) } })
        }
    }

    post("alarm/getAlarmTimeLine") { call ->
        call.user
        alarmOf(call).getAsJsonArray("timeline")
    }

    // A device's alarms, newest first, one page at a time (page from 1).
    post("alarm/getDeviceAlarmHistory") { call ->
        call.user
        val page = call.json.get("page")?.asInt ?: 1
        val pageSize = call.json.get("pageSize")?.asInt ?: 20
        JsonArray().apply {
            store.objects("alarms").filter { it.str("deviceId") == call.str("deviceId") }
                .sortedByDescending { it.get("inTime").asLong }
                .drop((page - 1) * pageSize).take(pageSize)
                .forEach { add(JsonObject().apply { add("status", it.get("status")); add("inTime", it.get("inTime")) }) }
        }
    }
}

/**
 * A device of the seed raises an alarm: the alarm with its company's duty users and supervisors, and its chat group
 * "EVENT_BJ_<alarmId>" into which the alarm's message is posted.
 */
fun PlatformServer.raiseAlarm(deviceId: String, level: Int = 1): JsonObject {
    val device = store.find("devices") { it.str("deviceId") == deviceId } ?: throw ApiError(400, "设备不存在")
    val company = store.company(device.get("companyId").asInt) ?: throw ApiError(400, "单位不存在")
    val now = System.currentTimeMillis()
    val alarm = JsonObject().apply {
        addProperty("alarmId", "${now}${store.list("alarms").size() + 1}")
        addProperty("deviceId", deviceId)
        addProperty("companyId", company.get("companyId").asInt)
        addProperty("title", device.str("name") + device.str("alarmText"))
        addProperty("address", device.str("address"))
        addProperty("collectorType", device.str("collectorType"))
        addProperty("level", level)
        addProperty("status", 1)
        addProperty("createdTime", now / 1000)
        addProperty("inTime", now)
        add("users", JsonObject().apply { company.getAsJsonArray("alarmDutyUserIds").forEach { addProperty(it.asString, 1) } })
        add("supervisor", company.getAsJsonArray("alarmSupervisorIds").deepCopy())
        add("handlers", JsonArray())
        add("timeline", JsonArray())
    }
    store.list("alarms").add(alarm)
    val members = alarm.getAsJsonObject("users").keySet() + alarm.getAsJsonArray("supervisor").map { it.asString }
    val groupId = openEventGroup("EVENT_BJ", alarm.str("alarmId"), alarm.str("title"), company.get("companyId").asInt, members.toList())
    postToGroup(groupId, alarmInfo(alarm, null).apply { addProperty("dbxtype", "alarm") })
    return alarmInfo(alarm, null)
}

private fun PlatformServer.alarmOf(call: Call): JsonObject =
    store.find("alarms") { it.str("alarmId") == call.str("alarmId") } ?: throw ApiError(400, "报警不存在")

/** The alarm as the app reads it (AlarmToImInfo), with [user]'s own status (0 when not one of its duty users). */
private fun alarmInfo(alarm: JsonObject, user: JsonObject?): JsonObject = JsonObject().apply {
    listOf("alarmId", "deviceId", "title", "address", "level", "status", "createdTime", "collectorType").forEach { add(it, alarm.get(it)) }
    addProperty("statusToUser", user?.let { alarm.getAsJsonObject("users").get(it.str("userId"))?.asInt } ?: 0)
    add("supervisor", alarm.get("supervisor"))
}

/** The alarm as the alarm lists read it (AlarmListItem). */
private fun PlatformServer.alarmListItem(alarm: JsonObject): JsonObject = JsonObject().apply {
    listOf("alarmId", "deviceId", "status", "title", "level", "inTime").forEach { add(it, alarm.get(it)) }
    addProperty("type", alarm.str("collectorType"))
    addProperty("deviceAddress", alarm.str("address"))
    addProperty("alarmLiable", alarm.getAsJsonObject("users").keySet().mapNotNull { store.userById(it)?.str("realName") }.joinToString("、"))
    add("monitors", alarm.get("supervisor"))
}

/**
 * Moves [user]'s own status to [to]: refused with the message [refusals] gives for the current status (an empty one
 * lets the step go), and for a closed alarm or a user who is not one of its duty users. The alarm's status follows
 * its furthest duty user up to 3; 4 is set by the conduct.
 */
private fun changeOwnStatus(alarm: JsonObject, user: JsonObject, to: Int, remark: String, refusals: Map<Int, String>) {
    if (alarm.get("status").asInt == 5) throw ApiError(400, "报警已关闭")
    val users = alarm.getAsJsonObject("users")
    val own = users.get(user.str("userId"))?.asInt ?: throw ApiError(400, "您不是该报警的接警人")
    val refusal = refusals[own] ?: "请求参数错误"
    if (refusal.isNotEmpty()) throw ApiError(400, refusal)
    users.addProperty(user.str("userId"), to)
    if (to <= 3 && alarm.get("status").asInt < to) alarm.addProperty("status", to)
    addTimeLine(alarm, user, to, remark)
}

private fun addTimeLine(alarm: JsonObject, user: JsonObject, status: Int, remark: String) {
    alarm.getAsJsonArray("timeline").add(JsonObject().apply {
        addProperty("handlerName", user.str("realName"))
        addProperty("status", status)
        addProperty("remark", remark)
        addProperty("inTime", System.currentTimeMillis())
    })
}

/** The address the stored file [name] is served at, on this server. */
private fun fileUrl(call: Call, name: String): String {
    val address = call.exchange.localAddress
    return "http://${address.hostString}:${address.port}/api/file/$name"
}
