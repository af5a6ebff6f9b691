// Stand-in for the platform API server: an in-memory HTTP server on localhost answering the app's Retrofit clients.
package platformstub

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A failure answered in the envelope: {"code":code,"message":message,"data":null}. */
class ApiError(val code: Int, message: String) : Exception(message)

/** An answer written as it is, outside the envelope (file downloads). */
class RawAnswer(val status: Int, val contentType: String, val bytes: ByteArray)

typealias Handler = (Call) -> Any?

/** One request: body, headers and the signed-in user, read as a handler needs them. */
class Call(val exchange: HttpExchange, val store: PlatformStore, val pathParams: Map<String, String>) {
    val body: ByteArray by lazy { exchange.requestBody.readBytes() }

    val json: JsonObject by lazy {
        val text = body.toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    val form: Map<String, String> by lazy { parseForm(body.toString(Charsets.UTF_8)) }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A string field of the JSON body, "" when absent or null. */
    fun str(name: String): String = json.str(name)

    /** The user of the x-access-token session; 401 without a valid one. */
    val user: JsonObject by lazy { store.userOfSession(header("x-access-token")) ?: throw notSignedIn() }
}

fun notSignedIn() = ApiError(401, "登录已失效，请重新登录")

fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
    val key = it.substringBefore('=')
    val value = it.substringAfter('=', "")
    URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
}

class PlatformServer(seedFile: File = File("stubs/platform-seed.json")) {

    val store = PlatformStore(seedFile)

    val location = LocationDesk()

    /** "METHOD path" (path below /api/; {name} matches one segment, {name...} the rest) -> handler */
    val routes = LinkedHashMap<String, Handler>()

    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/api/"

    init {
        installUserRoutes()
        installFileRoutes()
        installContactsRoutes()
        installSettingRoutes()
        installLocationRoutes()
        installMpaasRoutes()
        installImRoutes()
        installDailyRoutes()
        installAlarmRoutes()
        installWorkOrderRoutes()
        installEventRoutes()
    }

    fun post(path: String, handler: Handler) { routes["POST $path"] = handler }

    fun get(path: String, handler: Handler) { routes["GET $path"] = handler }

    fun start(port: Int = 0): PlatformServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/api/") { exchange -> exchange.use { dispatch(it) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The SMS gateway stand-in: the last code sent to [phone]. */
    fun lastSmsCode(phone: String): String? = store.smsCodes[phone]?.code

    /** The carrier one-tap login stand-in: a token that signs in the user with [phone]. */
    fun issuePhoneAuthToken(phone: String): String = store.issuePhoneAuthToken(phone)

    private fun dispatch(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/")
        var found: Pair<Handler, Map<String, String>>? = null
        for ((key, handler) in routes) {
            val method = key.substringBefore(' ')
            if (method != exchange.requestMethod) continue
            val params = matchPath(key.substringAfter(' '), path) ?: continue
            found = handler to params
            break
        }
        val answer: Any? = try {
            if (found == null) throw ApiError(404, "接口不存在")
            envelope(200, "ok", found.first(Call(exchange, store, found.second)))
        } catch (e: ApiError) {
            envelope(e.code, e.message ?: "", null)
        } catch (e: Exception) {
            e.printStackTrace()
            envelope(400, "请求参数错误", null)
        }
        if (answer is RawAnswer) {
            send(exchange, answer.status, answer.contentType, answer.bytes)
        } else {
            send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).toByteArray(Charsets.UTF_8))
        }
    }

    private fun envelope(code: Int, message: String, data: Any?): Any {
        if (data is RawAnswer) return data
        return JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            add("data", gson.toJsonTree(data))
        }
    }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun matchPath(pattern: String, path: String): Map<String, String>? {
        val wanted = pattern.split('/')
        val given = path.split('/')
        val params = HashMap<String, String>()
        for ((i, segment) in wanted.withIndex()) {
            if (i >= given.size) return null
            if (segment.startsWith("{") && segment.endsWith("...}")) {
                params[segment.substring(1, segment.length - 4)] = given.drop(i).joinToString("/")
                return params
            }
            if (segment.startsWith("{") && segment.endsWith("}")) params[segment.substring(1, segment.length - 1)] = given[i]
            else if (segment != given[i]) return null
        }
        return if (wanted.size == given.size) params else null
    }

    companion object {
        val gson = GsonBuilder().serializeNulls().create()
    }
}

fun main(args: Array<String>) {
    val server = PlatformServer().start(args.firstOrNull()?.toInt() ?: 8090)
    println(server.baseUrl)
}
