// Stand-in for the indoor positioning SDK (a BLE beacon SDK, not served): there is no radio here, so the fixes come
// from the track that a test or a run feeds to DeviceTrack, reported one per interval as the device would.
package com.mediasoc.locationlib

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.mediasoc.locationlib.bean.Position
import com.mediasoc.locationlib.ble.PositionListener2
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.atan2

/** The device's track: the fixes still to be reported, in order, and the time between two fixes. */
object DeviceTrack {
    @Volatile
    var intervalMillis = 1000L

    internal val fixes = LinkedBlockingQueue<Position>()

    fun feed(vararg track: Position) {
        fixes.addAll(track)
    }

    fun clear() = fixes.clear()
}

/**
 * Positioning for the map [mapLocationId] under the licence [appKey]. While started, each fix of [DeviceTrack] is
 * handed to [listener] on the main thread with the heading (degrees from the x axis) from the previous fix; code 0.
 */
class LocationUtils(
    private val listener: PositionListener2,
    activity: Activity,
    val appKey: String,
    val mapLocationId: String
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var player: Thread? = null
    private var last: Position? = null

    fun init() {
        last = null
    }

    /** The SDK asks for Bluetooth here; the stand-in has no radio to ask for. */
    fun requestBle(activity: Activity) {}

    /** The SDK keeps reporting while the device stands still; so does the track. */
    fun enableAbsoluteStatic() {}

    @Synchronized
    fun start() {
        if (player != null) return
        player = Thread {
            try {
                while (!Thread.currentThread().isInterrupted) {
                    val fix = DeviceTrack.fixes.poll(DeviceTrack.intervalMillis, TimeUnit.MILLISECONDS) ?: continue
                    val direction = last?.let { Math.toDegrees(atan2(fix.y - it.y, fix.x - it.x)).toFloat() } ?: 0f
                    last = fix
                    mainHandler.post { listener.onPositionChange(fix, direction, 0) }
                    Thread.sleep(DeviceTrack.intervalMillis)
                }
            } catch (e: InterruptedException) {
                // stopped
            }
        }.apply { isDaemon = true; start() }
    }

    @Synchronized
    fun stop() {
        player?.interrupt()
        player = null
    }
}
