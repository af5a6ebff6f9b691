/*
 * Checks the notification helpers under Robolectric. A posted message notification must carry its
 * title and text and a launcher intent for the app's own package, and cancelling all notifications
 * must empty the manager. The settings dialog's positive button must start the app's notification
 * settings screen. Each test reads what the shadow NotificationManager and the shadow activity
 * recorded, so no system UI is involved.
 */
package com.selmebex.dingbaoxin.push

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.dbx.utils.MessageNotification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The IM bridge's notifications: a chat message is shown until the app starts, and closed notifications are reported. */
@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    /**
     * Robolectric gives each test a fresh application context, so the manager's shadow starts with
     * no notifications.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun tearDown() {
        // Koin's global context outlives a single test, so stopping it lets the next test's
        // Application start it again.
        stopKoin()
    }

    @Test
    fun messageNotificationOpensTheAppAndIsClearedAtStart() {
        // 42 is the notification id, and the shadow looks the notification up by the same id
        // below.
        NotificationHelper.showNotification("运维群", "王强：已到位", 42)

        val notification = shadowOf(manager).getNotification(42)
        assertEquals("运维群", shadowOf(notification).contentTitle)
        assertEquals("王强：已到位", shadowOf(notification).contentText)
        // The content intent is a PendingIntent whose shadow exposes the wrapped Intent, so the
        // tap target can be checked without sending it.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER))
        assertEquals(context.packageName, intent.`package`)

        // Only the context is passed, and the count of 0 below shows that the call also removes
        // the notification with id 42.
        MessageNotification.cancleAll(context)
        assertEquals(0, shadowOf(manager).size())
    }

    @Test
    fun settingDialogOpensTheAppsNotificationSettings() {
        // setup() takes the plain Activity through create, start and resume, so the dialog has a
        // window to attach to.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        NotificationHelper.showNotificationSettingDialog(activity)

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Running the main looper first lets any start the click posted reach the shadow before
        // nextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(context.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
