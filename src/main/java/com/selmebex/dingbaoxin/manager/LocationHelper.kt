/*
 * Shares one positioning SDK instance among any number of location listeners and runs it only
 * while needed. initLocation must run first to create the SDK and register for process lifecycle
 * events. Listeners then join a shared list; positioning starts when the list is non-empty while
 * the app is in the foreground and stops when it empties. Each SDK position, throttled to at most
 * one per wall-clock second, is fanned out to a snapshot of the list, after which one-shot
 * listeners are dropped. Going to the background stops the SDK a minute later unless event
 * positioning is active.
 */
package com.selmebex.dingbaoxin.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.mediasoc.locationlib.LocationUtils
import com.mediasoc.locationlib.bean.Position
import com.mediasoc.locationlib.ble.PositionListener2
import com.orhanobut.logger.Logger
import com.selmebex.core.lifecycle.KtxAppLifeObserver
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.Preference
import java.math.BigDecimal

object LocationHelper : LifecycleObserver {

    var appForeGround = false

    /** The positioning SDK's app key, a setting of this installation */
    var locationAppKey: String by Preference("LOCATION_APP_KEY", "")

    val DESTORY_LOCATION_UTILS = 1
    /**
     * Main-looper handler for the delayed stop; the foreground flag is checked when the message
     * fires, so returning to the foreground within the minute cancels the effect without removing
     * the message.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == DESTORY_LOCATION_UTILS) {
            destroyLocationUtils()
        }
        false
    })

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        appForeGround = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        appForeGround = false
        // While event positioning is running, the SDK keeps going in the background.
        if (!EventLocationManager.hasStartEventLocation) {
            handler.sendEmptyMessageDelayed(
                DESTORY_LOCATION_UTILS,
                60 * 1000
            )
        }
    }


    // 上次定位回调时间，单位秒
    private var lastSecond = 0
    private var locationUtils: LocationUtils? = null
    private var eventListener: LocationListener? = null // 响应事件的定位监听器

    internal val mListenerList: MutableList<LocationListener> by lazy { mutableListOf<LocationListener>() }
    internal val mTempListenerList: MutableList<LocationListener> by lazy { mutableListOf<LocationListener>() }
    internal val mOneShotListenerList: MutableList<LocationListener> by lazy { mutableListOf<LocationListener>() }

    /**
     * Each call builds a new SDK instance with the stored app key and the user's map location id,
     * and it always returns true.
     */
    fun initLocation(act: Activity): Boolean {
        locationUtils =
            LocationUtils(
                listener,
                act,
                locationAppKey,
                YmyUserManager.getMapLocationId()
            ).apply {
                init()
                requestBle(act)
                enableAbsoluteStatic()
            }
        Logger.e("初始化定位")
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(this)
        return true
    }

    private fun destroyLocationUtils() {
        if (appForeGround) return
        try {
            locationUtils?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 当取消时，检查是否需要继续保持定位
     */
    internal fun checkNeedGoOnLocation() {
        if (mListenerList.isEmpty()) {
            locationUtils?.apply {
                Logger.e("关闭定位")
                stop()
            }
        }
    }

    /**
     * 当app在前台且有监听定位接口存在
     */
    fun checkNeedStartLocation() {
        // Uses the app-wide lifecycle flag, not this object's appForeGround.
        if (!KtxAppLifeObserver.appForeGround) {
            Logger.e("App 在后台不开启定位")
            return
        }

        if (!mListenerList.isEmpty()) {
            locationUtils?.apply {
                Logger.e("开启定位")
                start()
            }
        }
    }

    /**
     * 单次定位，回调一次后自动移除监听
     */
    fun getOneShotLocation(listener: LocationListener) {
        // The listener goes into both lists, so it receives the next position and is then removed.
        mOneShotListenerList.add(listener)
        mListenerList.add(listener)
        checkNeedStartLocation()
    }

    /**
     * 一直获取需手动取消监听
     */
    fun startLocation(listener: LocationListener) {
        mListenerList.add(listener)
        checkNeedStartLocation()
    }

    fun removeLocation(listener: LocationListener) {
        mListenerList.remove(listener)
        checkNeedGoOnLocation()
    }

    fun removeAllLocation() {
        mListenerList.clear()
        checkNeedGoOnLocation()
    }

    /**
     * 被响应的事件开始定位，需要手动调用removeEventLocation去掉监听
     */
    fun startEventLocation(listener: LocationListener) {
        // Only one event listener exists at a time; a new one replaces the previous entry in the
        // list.
        eventListener?.let { mListenerList.remove(it) }
        eventListener = listener
        mListenerList.add(listener)
        checkNeedStartLocation()
    }

    /**
     * 事件定位完成，取消定位
     */
    fun removeEventLocation(listener: LocationListener) {
        // Ignored unless the listener is the current event listener.
        if (eventListener == listener) {
            eventListener = null
            mListenerList.remove(listener)
            checkNeedGoOnLocation()
        }
    }


    interface LocationListener {
        fun location(x: Double, y: Double, floorId: Int, distance: Double, direction: Float)
    }

    var listener: PositionListener2 = object : PositionListener2 {
        override fun onPositionChange(position: Position, direction: Float, code: Int) {
            // Whole seconds are used: positions at 10.2 s and 10.9 s both map to 10, so the second
            // is dropped. lastSecond also advances when a position is skipped for a zero
            // coordinate.
            val currentSecond = (System.currentTimeMillis() / 1000).toInt()
            //控制一秒回调一次
            if (currentSecond - lastSecond > 0) {
                //x、y 为0时是默认值，不回调
                if (position.x != 0.0 && position.y != 0.0) {
                    Logger.v(("positionX:" + BigDecimal.valueOf(position.x)) + " positionY:" + BigDecimal.valueOf(position.y) + " positionFloor:" + position.floorId + " positiondistance:" + BigDecimal.valueOf(
                        position.distance
                    ) + " direction:" + direction + " code:" + code)
                    // Iterating a copy lets a listener add or remove listeners during its callback
                    // without disturbing the loop; if a callback throws, the copy is cleared and
                    // the remaining listeners miss this position.
                    try {
                        // 临时list
                        mTempListenerList.addAll(mListenerList)

                        for (locListener in mTempListenerList) {
                            locListener.location(
                                position.x,
                                position.y,
                                position.floorId,
                                position.distance,
                                direction
                            )
                        }
                        mTempListenerList.clear()

                        // 移除单次的
                        mListenerList.removeAll(mOneShotListenerList)
                        mOneShotListenerList.clear()

                        // Stops the SDK if removing the one-shot listeners left the list empty.
                        checkNeedGoOnLocation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // 防止监听回调异常导致崩溃
                        mTempListenerList.clear()

                    }

                }
                lastSecond = currentSecond
            }
        }
    }
}
