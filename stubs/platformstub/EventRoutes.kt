// Stand-in for the platform API server's event endpoints: inspections (XJ) with their devices, hidden-danger checks
// (YHPC) with their projects, training tests (SJPX), turning an inspection or check into a work order, and the
// company's handover group with the handovers started in it.
package platformstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/*
 * Each seeded event has its IM group "<eventType>_<id>" of its "memberIds": EVENT_XJ_<inspectionId>,
 * EVENT_YHPC_<checkId>, EVENT_SJPX_<trainingId>, and a company's handover group EVENT_ZKJJ_<handoverGroupId>.
 */

internal fun PlatformServer.installEventRoutes() {
    store.objects("inspections").forEach { openGroupOf("EVENT_XJ", it, it.str("inspectionId")) }
    store.objects("troubles").forEach { openGroupOf("EVENT_YHPC", it, it.str("checkId")) }
    store.objects("trainings").forEach { openGroupOf("EVENT_SJPX", it, it.str("trainingId")) }
    store.objects("handoverGroups").forEach { openGroupOf("EVENT_ZKJJ", it, it.str("handoverGroupId")) }

    post("inspection/getInspectionStatusInfo") { call ->
        val inspection = eventOf(call, "inspections", "inspectionId", call.str("eventId"), "巡检不存在")
        JsonObject().apply {
            addProperty("xjId", inspection.str("inspectionId"))
            listOf("essential", "status", "level").forEach { add(it, inspection.get(it)) }
        }
    }

    post("inspection/getInspectionInfo") { call ->
        val inspection = eventOf(call, "inspections", "inspectionId", call.str("eventId"), "巡检不存在")
        JsonObject().apply { add("deviceList", inspection.get("devices")) }
    }

    post("trouble/getTroubleInfo/{id}") { call ->
        val check = eventOf(call, "troubles", "checkId", call.pathParams.getValue("id"), "隐患排查不存在")
        JsonObject().apply {
            addProperty("id", check.str("checkId"))
            listOf("status", "level").forEach { add(it, check.get(it)) }
        }
    }

    post("trouble/getTroubleList") { call ->
        eventOf(call, "troubles", "checkId", call.str("eventId"), "隐患排查不存在").get("projects")
    }

    post("imTraining/info/{id}") { call ->
        val training = eventOf(call, "trainings", "trainingId", call.pathParams.getValue("id"), "培训任务不存在")
        JsonObject().apply {
            addProperty("modelId", training.str("modelId"))
            addProperty("isRater", training.getAsJsonArray("raterIds").any { it.asString == call.user.str("userId") })
        }
    }

    post("inspection/inspectionTurnWorkOrder") { call ->
        eventOf(call, "inspections", "inspectionId", call.str("eventId"), "巡检不存在")
        turnIntoWorkOrder(call, "EVENT_XJ")
    }

    post("trouble/troubleTurnWorkOrder") { call ->
        eventOf(call, "troubles", "checkId", call.str("eventId"), "隐患排查不存在")
        turnIntoWorkOrder(call, "EVENT_YHPC")
    }

    post("imHandover/getHandoverGroupInfo") { call ->
        val companyId = call.user.get("companyId").asInt
        val group = store.find("handoverGroups") { it.get("companyId").asInt == companyId } ?: throw ApiError(400, "本单位未设置交接班群")
        JsonObject().apply { addProperty("groupId", "EVENT_ZKJJ_" + group.str("handoverGroupId")) }
    }

    // An empty eventId starts a new handover in the company's handover group; returns its id.
    post("imHandover/startHandover") { call ->
        val user = call.user
        val group = store.find("handoverGroups") { "EVENT_ZKJJ_" + it.str("handoverGroupId") == call.str("groupId") }
            ?: throw ApiError(400, "交接班群不存在")
        if (call.json.get("companyId")?.asInt != group.get("companyId").asInt || user.get("companyId").asInt != group.get("companyId").asInt) {
            throw ApiError(400, "不是本单位的交接班群")
        }
        if (call.str("title").isBlank()) throw ApiError(400, "交接标题不能为空")
        val messages = call.json.getAsJsonArray("handoverMsgData") ?: JsonArray()
        if (messages.size() == 0) throw ApiError(400, "请选择交接内容")
        val handover = JsonObject().apply {
            addProperty("handoverId", "${System.currentTimeMillis()}${store.list("handovers").size() + 1}")
            addProperty("groupId", call.str("groupId"))
            addProperty("companyId", group.get("companyId").asInt)
            addProperty("title", call.str("title"))
            addProperty("creatorId", user.str("userId"))
            add("messages", messages)
        }
        store.list("handovers").add(handover)
        handover.str("handoverId")
    }
}

private fun PlatformServer.openGroupOf(eventType: String, event: JsonObject, id: String) {
    openEventGroup(eventType, id, event.str("title").ifEmpty { event.str("name") }, event.get("companyId").asInt,
        event.getAsJsonArray("memberIds").map { it.asString })
}

/** The event [id] of the signed-in user's company in the seed list [name]. */
private fun PlatformServer.eventOf(call: Call, name: String, idField: String, id: String, missing: String): JsonObject {
    val companyId = call.user.get("companyId").asInt
    return store.find(name) { it.str(idField) == id && it.get("companyId").asInt == companyId } ?: throw ApiError(400, missing)
}

/** Files the event's work order (the devices or projects in terminal_id / task_id, their names in body). */
private fun PlatformServer.turnIntoWorkOrder(call: Call, eventType: String): JsonObject {
    if (call.str("title").isBlank()) throw ApiError(400, "工单名称不能为空")
    addWorkOrder(JsonObject().apply {
        addProperty("eventType", eventType)
        listOf("eventId", "groupId", "title", "reason").forEach { addProperty(it, call.str(it)) }
        addProperty("level", call.json.get("level")?.asInt ?: 0)
        addProperty("remark", call.str("body"))
        addProperty("deviceId", call.str("terminal_id"))
        addProperty("taskIds", call.str("task_id"))
        addProperty("companyId", call.user.get("companyId").asInt)
        addProperty("creatorId", call.user.str("userId"))
    })
    return JsonObject()
}
