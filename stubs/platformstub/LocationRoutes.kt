// Stand-in for the platform API server's location desk: the MQTT accounts it issues for the broker it names, and
// whether the signed-in user still has an open event to report position for.
package platformstub

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class LocationDesk {
    /** The MQTT broker the app is sent to ("tcp://host:port"), set by whoever started it; none means no MQTT. */
    @Volatile
    var brokerUri: String? = null

    /** username -> password of each MQTT account issued; a new issue replaces the old password. */
    private val mqttAccounts = ConcurrentHashMap<String, String>()

    /** userId -> ids of the open events (accepted alarms, drills) the user reports position for */
    private val locatingEvents = ConcurrentHashMap<String, MutableSet<String>>()

    fun issueMqttAccount(username: String): String =
        UUID.randomUUID().toString().replace("-", "").also { mqttAccounts[username] = it }

    /** The broker's check of a connecting client. */
    fun mqttAccountValid(username: String?, password: String?): Boolean =
        username != null && password != null && mqttAccounts[username] == password

    /** An event the user takes part in opens: their position is wanted until [stopLocating]. */
    fun startLocating(userId: String, eventId: String) {
        locatingEvents.getOrPut(userId) { ConcurrentHashMap.newKeySet() }.add(eventId)
    }

    fun stopLocating(eventId: String) = locatingEvents.values.forEach { it.remove(eventId) }

    fun isLocating(userId: String): Boolean = locatingEvents[userId]?.isNotEmpty() == true
}

internal fun PlatformServer.installLocationRoutes() {
    post("mqtt/p/app") { call ->
        val userId = call.user.str("userId")
        val broker = location.brokerUri ?: throw ApiError(503, "定位服务未开启")
        mapOf(
            "clientId" to "dbx_${userId}_${UUID.randomUUID().toString().take(8)}",
            "host" to broker,
            "username" to userId,
            "password" to location.issueMqttAccount(userId)
        )
    }

    post("location/check") { call -> location.isLocating(call.user.str("userId")) }
}
