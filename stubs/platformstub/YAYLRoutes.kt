// Stand-in for the platform API server's drill endpoints: a drill turned on from an alarm opens its IM group and is
// announced there; its participants accept, arrive, confirm their tasks and turn them into work orders, and its
// supervisor ends it, under the platform's status rules.
package platformstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/*
 * A drill names its "supervisor" and "assessor" ids and holds its participants' own statuses in "users"
 * (userId -> 0 未接警, 1 已接警, 2 已到位), and their "tasks" (id, userId, description, floorName, deviceName,
 * timeLimit in seconds, linkage "1" when the host must be linked; status 3 and finishTime once confirmed).
 * Status of the drill: 0 未开启, 1 进行中, 3 已结束. A drill without tasks is one without missions.
 */

internal fun PlatformServer.installYAYLRoutes() {
    // A drill turned on from an alarm (AlarmRoutes) opens its group and posts the message that announces it.
    routes["POST alarm/alarmTurnDrill"]?.let { turnOn ->
        post("alarm/alarmTurnDrill") { call -> turnOn(call).also { announceDrill(drillOf(it as String)) } }
    }

    post("drill/getDrillInfo") { call -> drillInfo(drillOf(call.str("eventId")), call.user) }

    post("drillTask/getDrillTaskListByUserId") { call ->
        val drill = drillOf(call.str("drillId"))
        val userId = call.user.str("userId")
        JsonArray().apply { tasksOf(drill, userId).forEach { add(taskInfo(drill, it)) } }
    }

    post("drill/receivingDrill/{drillId}") { call ->
        val drill = drillOf(call.pathParams.getValue("drillId"))
        changeOwnStatus(drill, call.user, 1, mapOf(1 to "您已接警", 2 to "您已接警"))
        location.startLocating(call.user.str("userId"), drill.str("id"))
        JsonObject()
    }

    post("drill/drillArrived/{drillId}") { call ->
        changeOwnStatus(drillOf(call.pathParams.getValue("drillId")), call.user, 2, mapOf(0 to "请先接警", 2 to "您已到位"))
        JsonObject()
    }

    post("drill/confirm") { call ->
        val drill = drillOf(call.str("drillId"))
        val userId = call.user.str("userId")
        if (drill.get("status").asInt != 1) throw ApiError(400, "演练未在进行中")
        val task = tasksOf(drill, userId).firstOrNull { it.get("id").asInt == call.json.get("taskId")?.asInt }
            ?: throw ApiError(400, "该任务不是您的演练任务")
        if (drill.getAsJsonObject("users").get(userId).asInt < 2) throw ApiError(400, "请先到位")
        if (task.get("status")?.asInt == 3) throw ApiError(400, "该任务已完成")
        task.addProperty("status", 3)
        task.addProperty("finishTime", System.currentTimeMillis() / 1000)
        JsonObject()
    }

    // The chosen tasks of the user become one work order of the drill's company.
    post("drill/drillTurnWorkOrder") { call ->
        val user = call.user
        val drill = drillOf(call.str("eventId"))
        val taskIds = call.str("task_id").split(',').filter { it.isNotEmpty() }
        val own = tasksOf(drill, user.str("userId")).map { it.get("id").asString }
        if (taskIds.isEmpty() || !own.containsAll(taskIds)) throw ApiError(400, "请选择您的演练任务")
        if (call.str("title").isBlank()) throw ApiError(400, "工单名称不能为空")
        addWorkOrder(JsonObject().apply {
            addProperty("title", call.str("title"))
            addProperty("level", call.json.get("level")?.asInt ?: 0)
            addProperty("reason", call.str("reason"))
            addProperty("remark", call.str("body"))
            addProperty("eventId", drill.str("id"))
            addProperty("groupId", call.str("groupId"))
            addProperty("taskIds", taskIds.joinToString(","))
            addProperty("companyId", drill.get("companyId").asInt)
            addProperty("creatorId", user.str("userId"))
        })
        JsonObject()
    }

    post("drill/closedDrill/{drillId}") { call ->
        val drill = drillOf(call.pathParams.getValue("drillId"))
        if (drill.getAsJsonArray("supervisor").none { it.asString == call.user.str("userId") }) {
            throw ApiError(400, "只有演练负责人可以结束演练")
        }
        if (drill.get("status").asInt != 1) throw ApiError(400, "演练未在进行中")
        drill.addProperty("status", 3)
        location.stopLocating(drill.str("id"))
        JsonObject()
    }
}

private fun PlatformServer.drillOf(id: String): JsonObject =
    store.find("drills") { it.str("id") == id } ?: throw ApiError(400, "预案演练不存在")

private fun tasksOf(drill: JsonObject, userId: String): List<JsonObject> =
    drill.getAsJsonArray("tasks").map { it.asJsonObject }.filter { it.str("userId") == userId }

/** Opens the group "EVENT_YAYL_<id>" of everyone in the drill and posts the drill's message (YAYLAlarmInfo) there. */
private fun PlatformServer.announceDrill(drill: JsonObject) {
    val alarm = store.find("alarms") { it.str("alarmId") == drill.str("alarmId") }
    val members = drill.getAsJsonArray("supervisor").map { it.asString } +
            drill.getAsJsonArray("assessor").map { it.asString } + drill.getAsJsonObject("users").keySet()
    val groupId = openEventGroup("EVENT_YAYL", drill.str("id"), drill.str("title"), drill.get("companyId").asInt, members.distinct())
    postToGroup(groupId, mapOf(
        "dbxtype" to "drill",
        "address" to (alarm?.str("address") ?: ""),
        "title" to drill.str("title"),
        "createdTime" to drill.get("openTime").asLong,
        "groupId" to groupId
    ))
}

/** The drill as the app reads it (YAYLToImInfo), with [user]'s own status (0 when not a participant). */
private fun drillInfo(drill: JsonObject, user: JsonObject): JsonObject = JsonObject().apply {
    listOf("id", "title", "status", "supervisor", "assessor").forEach { add(it, drill.get(it)) }
    addProperty("openTime", drill.get("openTime")?.asLong ?: 0)
    addProperty("statusToUser", drill.getAsJsonObject("users").get(user.str("userId"))?.asInt ?: 0)
    addProperty("isHasMission", drill.getAsJsonArray("tasks").size() > 0)
}

/** A task as the app reads it (YAYLTaskInfo): action "3" (a task of its own, not the accept or arrive step). */
private fun taskInfo(drill: JsonObject, task: JsonObject): JsonObject = task.deepCopy().apply {
    remove("userId")
    addProperty("action", "3")
    addProperty("openTime", drill.get("openTime")?.asLong ?: 0)
    if (!has("status")) addProperty("status", 0)
    if (!has("finishTime")) addProperty("finishTime", 0)
}

/** Moves [user]'s own status to [to]: refused outside a running drill, for others than its participants, and as [refusals] says. */
private fun changeOwnStatus(drill: JsonObject, user: JsonObject, to: Int, refusals: Map<Int, String>) {
    if (drill.get("status").asInt != 1) throw ApiError(400, "演练未在进行中")
    val users = drill.getAsJsonObject("users")
    val own = users.get(user.str("userId"))?.asInt ?: throw ApiError(400, "您不是本次演练的参与人员")
    refusals[own]?.let { throw ApiError(400, it) }
    users.addProperty(user.str("userId"), to)
}
