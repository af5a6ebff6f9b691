/*
 * Positions go in through DeviceTrack, or straight into LocationHelper.listener, and the checks
 * cover what LocationHelper passes on. Regular listeners get every fix, and a one-shot listener
 * gets only the first. A single event-listener slot is taken by the newest registration, and fixes
 * are cut to one per wall-clock second. Location stops a minute after the process goes to the
 * background. LocationHelper is shared across cases, so tearDown removes every listener after each
 * one.
 */
package com.selmebex.dingbaoxin.manager

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.mediasoc.locationlib.DeviceTrack
import com.mediasoc.locationlib.bean.Position
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Indoor location through the positioning stand-in: listeners, one-shot listeners, the event listener, the throttle. */
@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {

    private val screen = Robolectric.buildActivity(Activity::class.java)
    private val map = FixLog()

    @Before
    fun setUp() {
        DeviceTrack.clear()
        DeviceTrack.intervalMillis = 1100
        screen.create().start()
        // as MapFragment does once Bluetooth, GPS and the permission are granted
        LocationHelper.initLocation(screen.get())
    }

    @After
    fun tearDown() {
        LocationHelper.removeAllLocation()
        screen.stop().destroy()
        stopKoin()
    }

    @Test
    fun fixesReachTheListenersAndAOneShotListenerOnlyOnce() {
        val page = FixLog()
        LocationHelper.startLocation(map)
        LocationHelper.getOneShotLocation(page)
        DeviceTrack.feed(Position(12.5, 30.0, 2, 0.0), Position(14.0, 31.5, 2, 2.1))

        // The one-shot page, registered alongside the map, receives only the first of the two
        // fixes.
        pumpUntil("two fixes") { map.fixes.size == 2 }
        assertEquals(listOf(listOf(12.5, 30.0, 2, 0.0), listOf(14.0, 31.5, 2, 2.1)), map.fixes)
        assertEquals(listOf(listOf(12.5, 30.0, 2, 0.0)), page.fixes)
    }

    @Test
    fun locationStopsAMinuteAfterTheAppGoesToTheBackground() {
        LocationHelper.startLocation(map)
        // The process registry is driven by hand: START followed by STOP is the app going to the
        // background.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        // 59 seconds of looper time is still under the minute, so the fix fed next still arrives.
        shadowOf(screen.get().mainLooper).idleFor(Duration.ofSeconds(59))
        DeviceTrack.feed(Position(5.0, 6.0, 1, 0.0))
        pumpUntil("a fix within the minute") { map.fixes.size == 1 }

        // Two more seconds pass the minute, and the fix fed after that never reaches the map, even
        // over 2.5 s, more than two DeviceTrack intervals.
        shadowOf(screen.get().mainLooper).idleFor(Duration.ofSeconds(2))
        DeviceTrack.feed(Position(7.0, 6.0, 1, 2.0))
        pumpFor(2500)
        assertEquals(1, map.fixes.size)
        // Brings the process back to started so later cases do not begin in the background.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @Test
    fun oneFixASecondAndNoneAtTheOrigin() {
        LocationHelper.startLocation(map)
        // a page that fails on its first fix leaves the map one call a fix
        LocationHelper.startLocation(object : LocationHelper.LocationListener {
            var failed = false
            override fun location(x: Double, y: Double, floorId: Int, distance: Double, direction: Float) {
                if (!failed) { failed = true; throw IllegalStateException("page not ready") }
            }
        })
        // Calling the callback directly bypasses DeviceTrack's timing, so only the throttle
        // decides what gets through.
        val sdk = LocationHelper.listener
        awaitNextSecond()
        // In the first second the map gets (1,2), and the second call in that same second is
        // dropped. The page throws on that first fix, yet the map still receives it, once.
        sdk.onPositionChange(Position(1.0, 2.0, 1, 0.0), 0f, 0)
        sdk.onPositionChange(Position(1.5, 2.0, 1, 0.5), 0f, 0)
        awaitNextSecond()
        // In this second, neither (0,0), at the origin, nor (2,2), later in the same second,
        // reaches the map.
        sdk.onPositionChange(Position(0.0, 0.0, 1, 0.0), 0f, 0)
        sdk.onPositionChange(Position(2.0, 2.0, 1, 0.5), 0f, 0)
        awaitNextSecond()
        sdk.onPositionChange(Position(3.0, 2.0, 1, 1.0), 0f, 0)

        assertEquals(listOf(listOf(1.0, 2.0, 1, 0.0), listOf(3.0, 2.0, 1, 1.0)), map.fixes)
    }

    @Test
    fun aNewEventListenerReplacesTheOldOneAndOnlyItRemovesItself() {
        val first = FixLog()
        val second = FixLog()
        LocationHelper.startEventLocation(first)
        LocationHelper.startEventLocation(second)
        // first has already been replaced, so its removal leaves second in place, and second
        // receives the next fix.
        LocationHelper.removeEventLocation(first)
        awaitNextSecond()
        LocationHelper.listener.onPositionChange(Position(4.0, 4.0, 1, 0.0), 0f, 0)
        // After second removes itself, the fix a second later reaches neither listener.
        LocationHelper.removeEventLocation(second)
        awaitNextSecond()
        LocationHelper.listener.onPositionChange(Position(6.0, 4.0, 1, 2.0), 0f, 0)

        assertEquals(0, first.fixes.size)
        assertEquals(listOf(listOf(4.0, 4.0, 1, 0.0)), second.fixes)
    }

    /** The throttle counts whole seconds of the wall clock. */
    private fun awaitNextSecond() = Thread.sleep(1010 - System.currentTimeMillis() % 1000)
}
