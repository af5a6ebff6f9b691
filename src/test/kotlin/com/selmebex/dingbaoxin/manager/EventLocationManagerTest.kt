/*
 * These checks follow location fixes from DeviceTrack through LocationHelper into
 * EventLocationManager, which publishes filtered points over MQTT to an in-process Moquette broker
 * that LocationSubscriber reads back. setUp starts the platform server, then the broker, then the
 * subscriber: the broker writes its URI into platform.location, and the subscriber connects to
 * that URI. setUp also wraps the mqtt/p/app route to count how often the app asks for its MQTT
 * info. EventLocationManager and DBXMqttService keep static state, so setUp resets the fix counter
 * and tearDown removes the event id, listeners, IM login, service and stored settings before
 * stopping the servers.
 */
package com.selmebex.dingbaoxin.manager

import android.app.Activity
import com.dbx.helper.ImHelper
import com.mediasoc.locationlib.DeviceTrack
import com.mediasoc.locationlib.bean.Position
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.mqtt.DBXMqttService
import com.selmebex.dingbaoxin.net.ok3.request.LocationMQTTInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import platformstub.PlatformServer
import platformstub.openEventGroup
import java.util.concurrent.atomic.AtomicInteger

/** Location during a drill, published over MQTT to a real Moquette broker that the platform stand-in names. */
@RunWith(RobolectricTestRunner::class)
class EventLocationManagerTest {

    private val drill = "drill-7"
    private lateinit var platform: PlatformServer
    private lateinit var broker: MqttBroker
    private lateinit var subscriber: LocationSubscriber
    /**
     * An AtomicInteger, because the HTTP server answers on its own threads.
     */
    private val mqttInfoAsked = AtomicInteger()
    private var screen: ActivityController<Activity>? = null

    @Before
    fun setUp() {
        platform = startPlatformForLocation()
        broker = MqttBroker(platform.location)
        subscriber = LocationSubscriber(platform)
        val mqttInfo = platform.routes.getValue("POST mqtt/p/app")
        // Wraps the original handler, so the answer stays the same while every call is counted.
        platform.routes["POST mqtt/p/app"] = { call -> mqttInfoAsked.incrementAndGet(); mqttInfo(call) }
        resetEventLocationCount()
        DeviceTrack.clear()
        // Fed positions come 1100 ms apart, so consecutive ones always fall in different
        // wall-clock seconds and LocationHelper's one-a-second throttle drops none.
        DeviceTrack.intervalMillis = 1100
    }

    @After
    fun tearDown() {
        EventLocationManager.removeEventId(drill)
        LocationHelper.removeAllLocation()
        ImHelper.logOut()
        DBXMqttService.stopService()
        DBXMqttService.clearUserInfo()
        // isInitialized guards against a setUp that failed before these were created.
        if (::subscriber.isInitialized) subscriber.close()
        if (::broker.isInitialized) broker.stop()
        platform.stop()
        screen?.stop()?.destroy()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    /** IM login fetches the MQTT info (MainActivity.loginStatus); the open drill adds its id (YAYLToImManager). */
    private fun startDrillLocation() {
        // Marks user 10001 as locating for this drill on the platform's location desk, which the
        // platform's later checks consult.
        platform.location.startLocating("10001", drill)
        EventLocationManager.getMQTTInfo()
        pumpUntil("the MQTT info") { DBXMqttService.isReady() }
        // The event id is added only after the MQTT settings have arrived, and the connected
        // status is awaited after that.
        EventLocationManager.addEventId(drill)
        pumpUntil("the broker") { DBXMqttService.mqttStatus == DBXMqttService.MQTT_STATUS_CONNECTED }
    }

    private fun published(): List<Pair<String, LocationMQTTInfo>> =
        subscriber.messages.map { (topic, json) -> topic to GsonUtils.mGson.fromJson(json, LocationMQTTInfo::class.java) }

    /**
     * Reduces each message to topic, x, y, floor and speed for comparison.
     */
    private fun List<Pair<String, LocationMQTTInfo>>.points() = map { (topic, info) -> listOf(topic, info.x, info.y, info.floorId, info.speed) }

    @Test
    fun aDrillsFixesThatMovedReachTheFloorTopicUntilItsIdIsRemoved() {
        screen = Robolectric.buildActivity(Activity::class.java).create().start()
        LocationHelper.initLocation(screen!!.get())
        val map = FixLog()
        LocationHelper.startLocation(map)
        startDrillLocation()

        // The second position moves only 0.3 in x and 0.2 in y from the first, so only the first,
        // third and fourth are published, all on location/3 for floor 3.
        DeviceTrack.feed(Position(10.0, 10.0, 3, 0.0), Position(10.3, 10.2, 3, 0.4), Position(12.0, 10.0, 3, 1.7), Position(12.0, 14.0, 3, 4.0))
        pumpUntil("three points on the broker") { subscriber.messages.size == 3 }
        assertEquals(
            listOf(listOf("location/3", 10.0, 10.0, 3, 0.0), listOf("location/3", 12.0, 10.0, 3, 1.7), listOf("location/3", 12.0, 14.0, 3, 4.0)),
            published().points()
        )

        // Removing the id stops the publishing and the service, while LocationHelper keeps
        // delivering fixes to the map.
        EventLocationManager.removeEventId(drill)
        DeviceTrack.feed(Position(20.0, 14.0, 3, 8.0), Position(20.0, 20.0, 3, 6.0))
        // Six fixes on the map show that both later positions were read, and pumpFor then leaves
        // time for any late publish to arrive.
        pumpUntil("the map's fixes") { map.fixes.size == 6 }
        pumpFor(300)
        assertEquals(3, subscriber.messages.size)
        assertEquals(DBXMqttService.SERVICE_STATUS_STOPPED, DBXMqttService.serviceStatus)
    }

    @Test
    fun aPublishFailingOnAStoppedBrokerMakesTheManagerAskForTheMqttInfoAgain() {
        startDrillLocation()
        // With the broker gone, publishes fail. x rises by 1 on each call, so every fix moves
        // enough to be published, until the manager asks for the MQTT info a second time.
        broker.stop()
        var x = 0.0
        pumpUntil("the MQTT info asked again") {
            EventLocationManager.location(x++, 5.0, 2, 1.0, 0f)
            mqttInfoAsked.get() == 2
        }
    }

    @Test
    fun logoutStopsTheServiceAndClearsItsSettings() {
        startDrillLocation()
        // LoginAndLogoutManager.doLogout
        DBXMqttService.stopService()
        DBXMqttService.clearUserInfo()

        assertFalse(DBXMqttService.isReady())
        // Once the app's client is dropped, only the platform's own subscriber remains connected.
        pumpUntil("the broker to let the app go") { broker.clientIds() == listOf("platform-subscriber") }
        // With the settings cleared, adding an event id no longer starts the service.
        EventLocationManager.addEventId("drill-8")
        assertEquals(DBXMqttService.SERVICE_STATUS_STOPPED, DBXMqttService.serviceStatus)
        EventLocationManager.removeEventId("drill-8")
    }

    /** After IM login the platform's "still wanted" starts the reporting only while an alarm or drill group is open. */
    @Test
    fun imLoginStartsTheReportingOnlyWhileADrillGroupIsOpen() {
        val checked = AtomicInteger()
        val check = platform.routes.getValue("POST location/check")
        // The counter rises only after the original handler has answered, so a value of 1 means
        // the answer exists.
        platform.routes["POST location/check"] = { call -> check(call).also { checked.incrementAndGet() } }
        platform.location.startLocating("10001", drill)
        ImHelper.login("10001")

        EventLocationManager.getMQTTInfo()
        // With no event group open, the check leads to no reporting: the service is still stopped
        // 300 ms later.
        pumpUntil("the platform's check") { checked.get() == 1 }
        pumpFor(300)
        assertEquals(DBXMqttService.SERVICE_STATUS_STOPPED, DBXMqttService.serviceStatus)

        // Opening an EVENT_YAYL group for the drill with user 10001 makes the next info request
        // end in a connected client, with EventLocationManager listening to LocationHelper.
        platform.openEventGroup("EVENT_YAYL", drill, "消防演练", 1, listOf("10001"))
        EventLocationManager.getMQTTInfo()
        pumpUntil("the broker") { DBXMqttService.mqttStatus == DBXMqttService.MQTT_STATUS_CONNECTED }
        assertTrue(LocationHelper.mListenerList.contains(EventLocationManager))
    }

    /** A point goes out when x or y moved more than 0.5 or the floor changed, and unconditionally on every 5th fix. */
    @Test
    fun onlyPointsThatMovedEnoughArePublishedAndEveryFifthAnyway() {
        startDrillLocation()
        val manager: LocationHelper.LocationListener = EventLocationManager
        // Worked trace: the first fix differs from the zeroed cache. The second moves 0.4 in x and
        // y, not more than 0.5, so it is dropped. The third changes floor 1 to 2. One of the
        // unchanged repeats goes out under the every-fifth rule. The last moves 0.6 in x.
        manager.location(10.0, 10.0, 1, 0.0, 0f)
        manager.location(10.4, 10.4, 1, 0.5, 0f)
        manager.location(10.4, 10.4, 2, 0.0, 0f)
        manager.location(10.4, 10.4, 2, 0.0, 0f)
        manager.location(10.4, 10.4, 2, 0.0, 0f)
        manager.location(10.4, 10.4, 2, 0.0, 0f)
        manager.location(11.0, 10.4, 2, 0.6, 0f)

        pumpUntil("four points") { subscriber.messages.size == 4 }
        assertEquals(
            listOf(listOf("location/1", 10.0, 10.0, 1, 0.0), listOf("location/2", 10.4, 10.4, 2, 0.0),
                listOf("location/2", 10.4, 10.4, 2, 0.0), listOf("location/2", 11.0, 10.4, 2, 0.6)),
            published().points()
        )
    }

    /** Every 11th fix asks the platform whether location is still wanted; "no" ends the reporting. */
    @Test
    fun theEleventhFixAsksThePlatformAndItsNoStopsTheReporting() {
        startDrillLocation()
        // Ten fixes, with x from 0 to 9, each move by 1. None of them asks the platform, so the
        // desk's stop goes unnoticed and the service stays started.
        repeat(10) { EventLocationManager.location(it.toDouble(), 1.0, 1, 1.0, 0f) }
        platform.location.stopLocating(drill)
        pumpFor(300)
        assertEquals(DBXMqttService.SERVICE_STATUS_STARTED, DBXMqttService.serviceStatus)

        // The eleventh fix asks the platform, whose no stops the service and detaches the manager
        // from LocationHelper.
        EventLocationManager.location(20.0, 1.0, 1, 1.0, 0f)
        pumpUntil("the reporting to stop") { DBXMqttService.serviceStatus == DBXMqttService.SERVICE_STATUS_STOPPED }
        assertFalse(LocationHelper.mListenerList.contains(EventLocationManager))
    }
}
