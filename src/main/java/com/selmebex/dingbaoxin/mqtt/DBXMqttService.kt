/*
 * Holds the broker settings and at most one Paho async client, and publishes positions on it.
 * startService builds the client from the saved settings and connects in the background.
 * stopService disconnects, closes and resets both statuses, and publishMessage uses whichever
 * client is current. The statuses change only inside the synchronized start and stop.
 */
package com.selmebex.dingbaoxin.mqtt

import com.orhanobut.logger.Logger
import com.selmebex.core.utils.Preference
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The MQTT link of event location: the broker, client id and credentials that the platform hands out
 * (/api/mqtt/p/app) are saved here; while the service runs, positions are published to the topic of their floor.
 */
object DBXMqttService {

    const val SERVICE_STATUS_STOPPED = 0
    const val SERVICE_STATUS_STARTED = 1

    /**
     * mqttStatus goes to CONNECTING in startService, to CONNECTED on the broker's answer, and back
     * to DISCONNECTED in stopService.
     */
    const val MQTT_STATUS_DISCONNECTED = 0
    const val MQTT_STATUS_CONNECTING = 1
    const val MQTT_STATUS_CONNECTED = 2

    /**
     * Read and written through the Preference delegate under these keys, empty by default;
     * startService reads them only when it builds a client.
     */
    private var mClientId: String by Preference("MQTT_CLIENT_ID", "")
    private var mHost: String by Preference("MQTT_HOST", "")
    private var mUserName: String by Preference("MQTT_USERNAME", "")
    private var mPassword: String by Preference("MQTT_PASSWORD", "")

    @Volatile
    var serviceStatus = SERVICE_STATUS_STOPPED
        private set

    /**
     * CONNECTED from the broker's answer until the service stops. A connection lost in between shows in the next
     * publish, which fails: EventLocationManager then stops the service and asks the platform again.
     */
    @Volatile
    var mqttStatus = MQTT_STATUS_DISCONNECTED
        private set

    /**
     * The client of the current start; null while stopped or after a failed start.
     */
    private var mClient: MqttAsyncClient? = null

    fun setMqttSettingInfo(clientId: String, host: String, username: String, password: String) {
        mClientId = clientId
        mHost = host
        mUserName = username
        mPassword = password
    }

    fun isReady(): Boolean = listOf(mClientId, mHost, mUserName, mPassword).none { it.isEmpty() }

    fun clearUserInfo() = setMqttSettingInfo("", "", "", "")

    /** Connects to the saved broker; a refused or failed connection stops the service again. */
    @Synchronized
    fun startService() {
        // A second start while started is ignored, so stopService must run before changed settings
        // take effect.
        if (serviceStatus == SERVICE_STATUS_STARTED) return
        serviceStatus = SERVICE_STATUS_STARTED
        mqttStatus = MQTT_STATUS_CONNECTING
        val options = MqttConnectOptions().apply {
            userName = mUserName
            password = mPassword.toCharArray()
            isCleanSession = true
        }
        try {
            // A MqttException thrown here or by connect itself lands in the catch, which stops the
            // service again.
            val client = MqttAsyncClient(mHost, mClientId, MemoryPersistence())
            mClient = client
            // connect returns at once; the listener runs later on a Paho thread, after this method
            // has released the lock.
            client.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    // The identity check drops a late answer from a client that a stop, or a newer
                    // start, has already replaced.
                    if (mClient === client) mqttStatus = MQTT_STATUS_CONNECTED
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Logger.e("mqtt连接失败：${exception?.message}")
                    if (mClient === client) stopService()
                }
            })
        } catch (e: MqttException) {
            Logger.e("mqtt连接失败：${e.message}")
            stopService()
        }
    }

    @Synchronized
    fun stopService() {
        // With no client, only the statuses are reset, so a repeated stop does nothing more.
        mClient?.let { client ->
            try {
                if (client.isConnected) client.disconnectForcibly(0, 1000)
                client.close(true)
            } catch (e: MqttException) {
                // Failures are only printed; the reset below runs either way, so the state always
                // ends STOPPED.
                e.printStackTrace()
            }
        }
        mClient = null
        serviceStatus = SERVICE_STATUS_STOPPED
        mqttStatus = MQTT_STATUS_DISCONNECTED
    }

    /** Publishes [payload] to the topic of [floorId]; false when the client is not connected or refuses it. */
    fun publishMessage(floorId: Int, payload: String): Boolean {
        // Reads mClient once, so a stop on another thread cannot null it between the check and the
        // publish.
        val client = mClient ?: return false
        return try {
            // floorId 3 gives topic location/3; QoS 0, not retained, and true only means Paho
            // accepted the message.
            client.publish("location/$floorId", payload.toByteArray(Charsets.UTF_8), 0, false)
            true
        } catch (e: MqttException) {
            Logger.e("mqtt发送失败：${e.message}")
            false
        }
    }
}
