/*
 * MqttBroker runs Moquette in process on a free port and writes its address into the platform's
 * LocationDesk. LocationSubscriber listens on every location topic with the platform's own
 * account. startPlatformForLocation starts the server, signs in user 10001 and uses reflection to
 * point EventLocationManager's one-time service at it. pumpUntil and pumpFor idle Robolectric's
 * main looper in real time, since HTTP and MQTT work runs on other threads and posts back. The
 * broker must exist before the subscriber, which reads the broker URI from the desk.
 */
package com.selmebex.dingbaoxin.manager

import android.os.Looper
import com.selmebex.core.HttpResult
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.MD5Utils
import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.LocationServiceClient
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.repository.LocationRepository
import com.selmebex.dingbaoxin.net.repository.UserRepository
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.broker.security.IAuthenticator
import io.moquette.broker.security.PermitAllAuthorizatorPolicy
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import platformstub.LocationDesk
import platformstub.PlatformServer
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList

/** A real Moquette broker on a free localhost port that admits the MQTT accounts the platform stand-in issues. */
class MqttBroker(desk: LocationDesk) {
    private val server = Server()

    init {
        val config = MemoryConfig(Properties()).apply {
            setProperty("host", "127.0.0.1")
            // Port 0 lets the OS choose a free port, which is read back below.
            setProperty("port", "0")
            setProperty("websocket_port", "disabled")
            setProperty("persistence_enabled", "false")
            // Anonymous clients are refused, so only accounts the desk validates can connect.
            setProperty("allow_anonymous", "false")
        }
        // Credentials are checked by the desk. The password bytes are decoded as UTF-8, and a
        // missing password is passed on as null.
        val authenticator = IAuthenticator { _, username, password -> desk.mqttAccountValid(username, password?.toString(Charsets.UTF_8)) }
        server.startServer(config, emptyList(), null, authenticator, PermitAllAuthorizatorPolicy())
        // the bound port is set by the acceptor's thread just after the start returns (reading it meanwhile may throw)
        while (runCatching { server.port }.getOrDefault(0) == 0) Thread.sleep(5)
        // The bound port is published through the desk, where LocationSubscriber and the platform
        // read it.
        desk.brokerUri = "tcp://127.0.0.1:${server.port}"
    }

    /**
     * This flag makes stop idempotent: a case that stops the broker early and tearDown together
     * call stopServer only once.
     */
    private var running = true

    /**
     * Lists the ids of the clients now connected, used to see the app's client leave.
     */
    fun clientIds(): List<String> = server.listConnectedClients().map { it.clientID }

    fun stop() {
        if (running) server.stopServer()
        running = false
    }
}

/** What the platform hears on the location topics: one account of the platform's own, subscribed to every floor. */
class LocationSubscriber(platform: PlatformServer) {
    val messages = CopyOnWriteArrayList<Pair<String, String>>()
    /**
     * The fixed id platform-subscriber is the one client expected to remain after the app
     * disconnects.
     */
    private val client = MqttClient(platform.location.brokerUri, "platform-subscriber", MemoryPersistence())

    init {
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {}
            override fun messageArrived(topic: String, message: MqttMessage) {
                // Paho's thread adds here while the caller's thread reads, hence the
                // CopyOnWriteArrayList.
                messages.add(topic to message.payload.toString(Charsets.UTF_8))
            }
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        client.connect(MqttConnectOptions().apply {
            userName = "platform"
            // A fresh account issued by the desk, which the broker's authenticator accepts.
            password = platform.location.issueMqttAccount("platform").toCharArray()
        })
        // location/# matches every floor topic, such as location/3, at QoS 0.
        client.subscribe("location/#", 0)
    }

    fun close() {
        // Paho may see the broker close the socket before its DISCONNECT completes (32109): the link is gone either way
        if (client.isConnected) runCatching { client.disconnect() }
        client.close()
    }
}

/**
 * The platform stand-in with the seed user zhangwei (10001) signed in. EventLocationManager makes its client once, on
 * first use, for the whole run (as in the app, where the address is fixed until a restart): point it at this server.
 */
fun startPlatformForLocation(): PlatformServer {
    val server = PlatformServer().start()
    // Clients created after this point use this server's address.
    BaseServiceClient.DBX_BASE_URL = server.baseUrl
    pointLocationAt(server)
    val result = runBlocking {
        GlobalContext.get().get<UserRepository>().login(
            AppUserReqParams(username = "zhangwei", password = MD5Utils.md5Encrypt32Lower("dingbaox123456"), grantType = "password")
        )
    }
    // A failed login makes the cast throw, so setUp stops there.
    YmyUserManager.user = (result as HttpResult.Success).data.userInfo
    return server
}

/** EventLocationManager's client of the platform, made once for the whole run, to [server]. */
fun pointLocationAt(server: PlatformServer) {
    // Replaces the repository's private service field with a client built for this server's URL.
    LocationRepository::class.java.getDeclaredField("service").apply { isAccessible = true }
        .set(EventLocationManager.repository, DBXRetrofitClient.getService(LocationServiceClient::class.java, server.baseUrl))
}

/** EventLocationManager counts fixes across the whole run: start each test from the first fix. */
fun resetEventLocationCount() {
    // uploadLocationCount is static, so it is set with a null receiver. With the cache zeroed, the
    // first fix is compared with x 0, y 0 and floor 0.
    EventLocationManager::class.java.getDeclaredField("uploadLocationCount").apply { isAccessible = true }.setInt(null, 0)
    EventLocationManager.cacheX = 0.0
    EventLocationManager.cacheY = 0.0
    EventLocationManager.cacheFloorId = 0
}

/** Runs what is due on the main looper, without moving its clock, until [done] holds. */
fun pumpUntil(what: String, timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // idle runs only what is due now. The real-time sleep between checks lets other threads
        // post their results.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

/** Runs the main looper for [millis] of real time. */
fun pumpFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    // The timeout exceeds the wait by a second, so the clock condition, not the timeout, ends the
    // loop.
    pumpUntil("", millis + 1000) { System.currentTimeMillis() >= end }
}

/** A listener as MapFragment and the web page register one: it keeps the fixes it gets. */
class FixLog : LocationHelper.LocationListener {
    val fixes = mutableListOf<List<Number>>()

    override fun location(x: Double, y: Double, floorId: Int, distance: Double, direction: Float) {
        // Only x, y, floor and distance are kept, leaving direction out, so each expected entry is
        // a list of four values.
        fixes.add(listOf(x, y, floorId, distance))
    }
}
