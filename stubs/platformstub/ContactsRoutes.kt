// Stand-in for the platform API server's address book: the department tree of the signed-in user's company.
package platformstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The seed's "departments" ({id, companyId, parentId, name}; parentId "" = directly under the company) and the
 * users' "departmentIds" make the tree. The root is the company itself; each node answers the app's
 * ContactsDepartmentInfo: {companyId (the node id), departmentName, members: [{userid, realname, avatarUrl}], children}.
 */
internal fun PlatformServer.installContactsRoutes() {
    post("department/contacts") { call ->
        val companyId = call.user.get("companyId").asInt
        val company = store.company(companyId) ?: throw ApiError(404, "单位不存在")
        JsonArray().apply { add(store.departmentNode(companyId, company.get("companyId").asString, company.str("companyName"), "")) }
    }
}

private fun PlatformStore.departmentNode(companyId: Int, id: String, name: String, departmentId: String): JsonObject =
    JsonObject().apply {
        addProperty("companyId", id)
        addProperty("departmentName", name)
        add("members", JsonArray().apply {
            objects("users").filter { user ->
                user.getAsJsonArray("companyIds")?.any { it.asInt == companyId } == true &&
                    (user.getAsJsonArray("departmentIds")?.filter { dep -> departmentOf(dep.asString)?.get("companyId")?.asInt == companyId }
                        ?.map { it.asString } ?: emptyList()).let { ids -> if (departmentId.isEmpty()) ids.isEmpty() else departmentId in ids }
            }.forEach { user ->
                add(JsonObject().apply {
                    addProperty("userid", user.str("userId"))
                    addProperty("realname", user.str("realName"))
                    addProperty("avatarUrl", user.str("avatarUrl"))
                })
            }
        })
        add("children", JsonArray().apply {
            objects("departments").filter { it.get("companyId").asInt == companyId && it.str("parentId") == departmentId }
                .forEach { add(departmentNode(companyId, it.str("id"), it.str("name"), it.str("id"))) }
        })
    }

private fun PlatformStore.departmentOf(id: String): JsonObject? = find("departments") { it.str("id") == id }
