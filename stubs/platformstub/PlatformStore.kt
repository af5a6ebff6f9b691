// Stand-in for the platform API server's database: seeded collections, sessions, SMS codes and stored files, in memory.
package platformstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class SmsCode(val code: String, val verifyToken: String)

/**
 * The seed is one JSON object with one array per collection ("companies", "users", ...). A user holds
 * `companyIds` (its companies) and `passwordHash` (md5 of "dingbaox" + password); [userInfo] composes the
 * app's UserInfo from it.
 */
class PlatformStore(seedFile: File) {

    val data: JsonObject = JsonParser.parseString(seedFile.readText(Charsets.UTF_8)).asJsonObject

    /** session token -> userId */
    val sessions = ConcurrentHashMap<String, String>()

    /** phone -> last code sent */
    val smsCodes = ConcurrentHashMap<String, SmsCode>()

    /** one-tap token -> phone */
    val phoneAuthTokens = ConcurrentHashMap<String, String>()

    /** stored name -> bytes */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** The collection [name], created empty when the seed has none. */
    fun list(name: String): JsonArray = data.getAsJsonArray(name) ?: JsonArray().also { data.add(name, it) }

    fun objects(name: String): List<JsonObject> = list(name).map { it.asJsonObject }

    fun find(name: String, predicate: (JsonObject) -> Boolean): JsonObject? = objects(name).firstOrNull(predicate)

    fun userById(userId: String): JsonObject? = find("users") { it.str("userId") == userId }

    fun userByPhone(phone: String): JsonObject? = find("users") { it.str("phone") == phone }

    fun company(companyId: Int): JsonObject? = find("companies") { it.get("companyId").asInt == companyId }

    fun userOfSession(token: String?): JsonObject? = token?.let { sessions[it] }?.let { userById(it) }

    /** A new session for [user]; its token signs the following requests. */
    fun openSession(user: JsonObject): String =
        UUID.randomUUID().toString().replace("-", "").also { sessions[it] = user.str("userId") }

    fun sendSmsCode(phone: String): SmsCode =
        SmsCode("%06d".format(Random.nextInt(1_000_000)), UUID.randomUUID().toString()).also { smsCodes[phone] = it }

    fun smsCodeMatches(phone: String, code: String, verifyToken: String): Boolean =
        smsCodes[phone]?.let { it.code == code && it.verifyToken == verifyToken } ?: false

    fun issuePhoneAuthToken(phone: String): String =
        UUID.randomUUID().toString().also { phoneAuthTokens[it] = phone }

    fun companiesOf(user: JsonObject): JsonArray = JsonArray().apply {
        user.getAsJsonArray("companyIds")?.forEach { id -> company(id.asInt)?.let { add(it.deepCopy()) } }
    }

    /** The app's UserInfo for [user], carrying the session [token]. */
    fun userInfo(user: JsonObject, token: String): JsonObject = user.deepCopy().apply {
        remove("passwordHash")
        remove("companyIds")
        remove("departmentIds")
        val companyId = get("companyId")?.asInt ?: 0
        addProperty("companyName", company(companyId)?.str("companyName") ?: "")
        add("companies", companiesOf(user))
        addProperty("token", token)
    }
}

/** A string field, "" when absent or null. */
fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
