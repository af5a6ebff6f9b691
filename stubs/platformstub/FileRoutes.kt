// Stand-in for the platform API server's file store: multipart uploads kept in memory and served back by name.
package platformstub

import com.google.gson.JsonArray
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer
import java.net.URLConnection
import java.util.UUID

internal fun PlatformServer.installFileRoutes() {
    post("file/upload") { call ->
        call.user
        val boundary = call.header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw ApiError(400, "请求参数错误")
        var folder = ""
        val uploads = mutableListOf<Pair<String, ByteArray>>() // extension -> bytes
        MultipartReader(Buffer().write(call.body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                when (dispositionParam(disposition, "name")) {
                    "path" -> folder = part.body.readUtf8()
                    "file" -> uploads += dispositionParam(disposition, "filename").substringAfterLast('.', "") to part.body.readByteArray()
                }
            }
        }
        JsonArray().apply {
            for ((extension, bytes) in uploads) {
                val name = folder + UUID.randomUUID() + if (extension.isEmpty()) "" else ".$extension"
                store.files[name] = bytes
                add(name)
            }
        }
    }

    get("file/{name...}") { call ->
        val name = call.pathParams.getValue("name")
        val bytes = store.files[name]
        if (bytes == null) RawAnswer(404, "text/plain; charset=UTF-8", "文件不存在".toByteArray(Charsets.UTF_8))
        else RawAnswer(200, URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream", bytes)
    }
}

private fun dispositionParam(disposition: String, key: String): String =
    Regex("""(?:^|;)\s*$key="?([^";]*)"?""").find(disposition)?.groupValues?.get(1) ?: ""
