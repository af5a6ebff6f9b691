/*
 * Runs the app end to end so a person can watch it; nothing is asserted beyond the waits. A local
 * platform server and MQTT broker start, all base URLs point at the server, and two runtime
 * permissions are granted. Then SplashActivity is built, and each later screen is created from the
 * intent the previous one started. The login form is filled and submitted, and the run waits for
 * MainActivity and for the IM client. The texts on each screen are printed as it appears, and the
 * finally block tears down in reverse order.
 */
package com.selmebex.dingbaoxin

import android.Manifest
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dbx.helper.ImHelper
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.manager.MqttBroker
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.SplashActivity
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.shownViews
import com.selmebex.dingbaoxin.ui.login.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platformstub.PlatformServer

/**
 * Starts the app on this machine (README, "Starting the app"): the platform, IM and MQTT stand-ins here, the app's
 * Application and its launcher SplashActivity under Robolectric; lina signs in on the login screen. The screen on
 * view is printed as text after each step. Not one of the tests: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val platform = PlatformServer().start()
        val broker = MqttBroker(platform.location)
        // All three base URLs are set before any activity is built, so every request the screens
        // make goes to the local server.
        BaseServiceClient.DBX_BASE_URL = platform.baseUrl
        BaseServiceClient.IM_BASE_URL = platform.baseUrl
        BaseServiceClient.TRAIN_DBX_URL = platform.baseUrl
        // the permissions the user grants at the system's prompts
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            show(splash)
            val login = next(splash, LoginActivity::class.java)
            show(login)

            login.findViewById<EditText>(R.id.ed_user_name).setText("lina")
            login.findViewById<EditText>(R.id.ed_password).setText("654321")
            // Ticked as a user would before tapping login.
            login.findViewById<CheckBox>(R.id.cb_agreements).isChecked = true
            login.findViewById<View>(R.id.btn_login_user_name).performClick()
            println("-- lina / 654321, 登录")
            // Login completes off the main thread, so this polls until the login screen has
            // started its next activity.
            waitUntil("the main screen") { shadowOf(login).peekNextStartedActivity() != null }
            val main = next(login, MainActivity::class.java)
            // ImHelper.client becomes non-null once MainActivity's IM sign-in has finished.
            waitUntil("the chat signed in") { ImHelper.client != null }
            show(main)
        } finally {
            ImHelper.logOut()
            ImHelper.mDBXSendReq = null
            broker.stop()
            platform.stop()
            YmyUserManager.deleteUser()
            stopKoin()
        }
    }

    /**
     * Builds the activity that from started last. nextStartedActivity consumes that intent, so
     * each call moves on to the next one.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()

    /** The texts shown on [activity], in layout order. */
    private fun show(activity: Activity) {
        // Blank views are dropped, and EditText contents are printed in brackets to set input
        // apart from labels.
        val texts = activity.shownViews().filterIsInstance<TextView>().filter { it.text.isNotBlank() }
            .map { if (it is EditText) "[${it.text}]" else it.text.toString() }
        println("== ${activity.javaClass.simpleName}\n   " + texts.joinToString(" | "))
    }
}
