// Stand-in for the mPaaS services on the platform side: the MAS log upload.
package platformstub

internal fun PlatformServer.installMpaasRoutes() {
    /** {userId, files: [{name, content}]}; each file is kept in "masLogs" with the user it came from. */
    post("mpaas/log/upload") { call ->
        val userId = call.str("userId")
        call.json.getAsJsonArray("files").forEach { file ->
            store.list("masLogs").add(file.asJsonObject.deepCopy().apply { addProperty("userId", userId) })
        }
        null
    }
}
