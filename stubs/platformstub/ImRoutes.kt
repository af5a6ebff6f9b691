// Stand-in for the platform's side of the IM service (its server API): the users' IM accounts, members joined to
// event groups, and the event groups that the platform opens with their custom message.
package platformstub

import com.google.gson.JsonObject
import timstub.TimServer

/** The IM service's data of this platform starts afresh with it: one IM account per user. */
internal fun PlatformServer.installImRoutes() {
    TimServer.reset()
    store.objects("users").forEach { TimServer.importAccount(it.str("userId"), it.str("realName"), it.str("avatarUrl")) }

    // The signed-in user is pulled into the group by a member of it.
    post("im/addAlarmGroup") { call ->
        val userId = call.user.str("userId")
        val group = TimServer.group(call.str("groupId")) ?: throw ApiError(400, "该群已解散")
        if (call.str("inviterId") !in group.members) throw ApiError(400, "邀请人不在该群中")
        TimServer.addGroupMember(group.groupId, userId)
        JsonObject()
    }
}

/** Opens (or adds [memberIds] to) the IM group "<eventType>_<eventId>" of an event; returns its id. */
fun PlatformServer.openEventGroup(eventType: String, eventId: String, name: String, companyId: Int, memberIds: List<String>): String {
    val groupId = "${eventType}_$eventId"
    if (TimServer.group(groupId) == null) TimServer.createGroup(groupId, name, companyId.toString(), memberIds)
    else memberIds.forEach { TimServer.addGroupMember(groupId, it) }
    return groupId
}

/** Posts [message] (as JSON, e.g. with "dbxtype":"alarm" or "drill") into the group as the platform's custom message. */
fun PlatformServer.postToGroup(groupId: String, message: Any) {
    TimServer.postGroupCustomMessage(groupId, PlatformServer.gson.toJson(message))
}
