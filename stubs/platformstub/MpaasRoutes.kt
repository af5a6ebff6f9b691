// Stand-in for the mPaaS services on the platform side: the MAS log upload and the mobile-sync (MSS) message queue.
package platformstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

internal fun PlatformServer.installMpaasRoutes() {
    /** {userId, files: [{name, content}]}; each file is kept in "masLogs" with the user it came from. */
    post("mpaas/log/upload") { call ->
        val userId = call.str("userId")
        call.json.getAsJsonArray("files").forEach { file ->
            store.list("masLogs").add(file.asJsonObject.deepCopy().apply { addProperty("userId", userId) })
        }
        null
    }

    /** The messages posted for {userId} that its long link has not had yet, oldest first; each goes out once. */
    post("mpaas/sync/poll") { call ->
        val userId = call.str("userId")
        synchronized(store) {
            JsonArray().apply {
                store.objects("syncMessages").filter { it.str("userId") == userId && !it.get("delivered").asBoolean }.forEach {
                    it.addProperty("delivered", true)
                    add(it.deepCopy().apply { remove("delivered") })
                }
            }
        }
    }

    /** {userId, id}: the app has taken the message. */
    post("mpaas/sync/ack") { call ->
        store.find("syncMessages") { it.str("id") == call.str("id") && it.str("userId") == call.str("userId") }
            ?.addProperty("acked", true)
        null
    }
}

/** The platform posts [msgData] to the business [biz] of [userId]; the user's long link takes it. Returns its id. */
fun PlatformServer.postSyncMessage(userId: String, biz: String, msgData: String): String = synchronized(store) {
    UUID.randomUUID().toString().also { id ->
        store.list("syncMessages").add(JsonObject().apply {
            addProperty("id", id)
            addProperty("userId", userId)
            addProperty("biz", biz)
            addProperty("msgData", msgData)
            addProperty("delivered", false)
        })
    }
}
