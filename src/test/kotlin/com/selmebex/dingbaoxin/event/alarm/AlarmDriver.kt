package com.selmebex.dingbaoxin.event.alarm

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dbx.helper.ImHelper
import com.google.gson.JsonObject
import com.selmebex.core.HttpResult
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.MD5Utils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity
import com.selmebex.dingbaoxin.manager.AlarmToImManager
import com.selmebex.dingbaoxin.manager.EventLocationManager
import com.selmebex.dingbaoxin.manager.LocationHelper
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.repository.UserRepository
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import platformstub.PlatformServer
import platformstub.str

/*
 * The alarm jobs against the platform and IM stand-ins. Company 1 ("东湖化工园区") has the duty users 李娜 (10002,
 * lina / 654321) and 王强 (10003) and the supervisor 张伟 (10001, zhangwei / 123456); device dev-1001 is the water
 * tank of building 3 (a WATER_DEPTH collector) with two closed alarms in its history.
 */

/**
 * The app signed in to the platform, and MainActivity, which signs in to the IM service: its IM handler loads the alarm
 * of an opened alarm group into AlarmToImManager and hands an incoming alarm to the popup.
 */
internal class AlarmScene(username: String = "lina", password: String = "654321") {
    /**
     * Defaults to the duty user, so tests act as 10002 unless they call signIn.
     */
    val server: PlatformServer = startPlatformAndSignIn(username, password)
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    val host: MainActivity = main.get()
    /**
     * The host's own instance, so what the tests set here is what the app's handlers and the
     * dialog router read.
     */
    val manager: AlarmToImManager = host.mAlarmToImManager

    init {
        // Granted up front so the position reporting that accepting an alarm starts can run.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Polls until the IM client exists; the host's IM handler delivers no alarms before that.
        waitUntil("the chat signed in") { ImHelper.client != null }
    }

    fun close() {
        // an accepted alarm has the position reported: that stops with the test
        EventLocationManager.removeEventId(manager.alarmId)
        LocationHelper.removeAllLocation()
        ImHelper.logOut()
        // Cleared so the next test's scene does not start with it already set.
        ImHelper.mDBXSendReq = null
        main.pause().stop().destroy()
        server.stop()
        YmyUserManager.deleteUser()
    }

    /** Signs another user in to the platform (the chat stays the first user's). */
    fun signIn(username: String, password: String) {
        // Takes the repository from the running Koin graph, the same one the app uses.
        val repository: UserRepository = GlobalContext.get().get()
        val result = runBlocking {
            // The platform expects the password as a lowercase 32-character MD5 of a fixed prefix
            // followed by the plain password.
            repository.login(AppUserReqParams(username = username, password = MD5Utils.md5Encrypt32Lower("dingbaox$password"), grantType = "password"))
        }
        // A failed login is not a Success, so the cast throws and fails the test instead of
        // leaving the old user signed in.
        YmyUserManager.user = (result as HttpResult.Success).data.userInfo
    }

    /** The stored alarm of the stand-in. */
    fun alarm(alarmId: String): JsonObject = server.store.find("alarms") { it.str("alarmId") == alarmId }!!

    /**
     * Reads the user's entry in the alarm's users map, keyed by user id; a user with no entry
     * fails the test.
     */
    fun ownStatus(alarmId: String, userId: String): Int = alarm(alarmId).getAsJsonObject("users").get(userId).asInt

    /** Opens the alarm's group as the chat does, and waits until the manager holds the alarm. */
    fun openAlarm(alarmId: String) {
        // Setting the id makes the manager fetch the alarm, as opening its group in the chat
        // would; the fetch is asynchronous, hence the wait.
        manager.alarmId = alarmId
        waitUntil("the alarm $alarmId in the manager") { manager.mAlarmToImInfo.alarmId == alarmId }
    }

    /** The AlarmDialogActivity that [start] asks for, created and resumed. */
    fun dialogActivity(start: (FragmentActivity) -> Unit): AlarmDialogActivity {
        start(host)
        // nextStartedActivity consumes the intent, so each call sees only the screen that this
        // start asked for.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AlarmDialogActivity::class.java.name, intent.component?.className)
        // setup() creates, starts and resumes the screen; the looper is then idled so the dialog
        // it posts is on screen when this returns.
        return Robolectric.buildActivity(AlarmDialogActivity::class.java, intent).setup().get().also { idle() }
    }
}

/**
 * Runs every task already posted to the main looper, such as dialogs, toasts and results of
 * finished requests.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The dialog on screen. */
internal fun dialog(): android.app.Dialog = ShadowDialog.getLatestDialog()

internal fun android.app.Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

internal fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The text of the last toast of ToastUtils.showImageToast. */
internal fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast_msg)?.text?.toString()

/**
 * The failure message names the toast that was last shown when the wait began.
 */
internal fun waitForToast(text: String) = waitUntil("the toast \"$text\" (last: ${lastToast()})") { lastToast() == text }

/** Drags a view upwards by [rows] rows of 40dp, as a finger does on a wheel. */
internal fun View.dragUp(rows: Int) {
    // One row in pixels: 40 dp times the density, e.g. 40 px at density 1 and 80 px at density 2.
    val row = 40 * resources.displayMetrics.density
    val x = width / 2f
    // A down, move and up sequence at times 0, 10 and 20 ms, centred horizontally and starting 300
    // px from the top.
    dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 300f, 0))
    // Ends one pixel past whole rows: one row at density 1 moves from 300 to 259, so the wheel
    // passes the row boundary and does not snap back.
    dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 300f - rows * row - 1, 0))
    dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 300f - rows * row - 1, 0))
}
