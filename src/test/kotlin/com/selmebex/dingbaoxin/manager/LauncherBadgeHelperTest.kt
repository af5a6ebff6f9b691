/*
 * A content provider is registered under the launcher authority the helper calls for the brand set
 * through ShadowBuild, and it keeps the extras of every change_badge call. The recording launcher
 * shows each count change reaching it as the sum of imCount and trainingTabCount. The refusing
 * launcher throws on its first call, after which the helper makes no more calls. tearDown restores
 * the helper's static counts and support flag, since they outlive each case.
 */
package com.selmebex.dingbaoxin.manager

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.SplashActivity
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import platformstub.PlatformServer

/** The launcher badge on a Huawei phone: the sum of the counts goes to the launcher; a failing launcher turns it off. */
@RunWith(RobolectricTestRunner::class)
class LauncherBadgeHelperTest {

    /**
     * Keeps the extras of every change_badge call and returns empty results for all other provider
     * operations. It is open so the refusing variant can record before it throws.
     */
    open class RecordingLauncher : ContentProvider() {
        val calls = ArrayList<Bundle>()
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            if (method == "change_badge") calls += extras!!
            return null
        }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** A launcher that refuses badges. */
    class RefusingLauncher : RecordingLauncher() {
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            // The attempt is recorded before the exception, so calls.size counts how often the
            // helper tried.
            super.call(method, arg, extras)
            throw SecurityException("badges not allowed")
        }
    }

    private lateinit var server: PlatformServer

    @After
    fun tearDown() {
        LauncherBadgeHelper.imCount = 0
        LauncherBadgeHelper.trainingTabCount = 0
        // These are static fields. Zeroing the counts and turning support back on keeps the next
        // case from starting with badges off.
        LauncherBadgeHelper.mIsSupportedBade = true
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun countsReachTheLauncher() {
        ShadowBuild.setBrand("HUAWEI")
        server = startPlatformAndSignIn()
        val launcher = Robolectric.buildContentProvider(RecordingLauncher::class.java)
            .create("com.huawei.android.launcher.settings").get()

        LauncherBadgeHelper.imCount = 3
        LauncherBadgeHelper.trainingTabCount = 2
        // Setting imCount to 3 sends 3, setting trainingTabCount to 2 sends the sum 5, and clean
        // sends 0: the three calls checked below.
        LauncherBadgeHelper.clean()
        assertEquals(listOf(3, 5, 0), launcher.calls.map { it.getInt("badgenumber") })
        // The badge names the app's package and SplashActivity as the class to launch.
        assertEquals("com.selmebex.dingbaoxin", launcher.calls[0].getString("package"))
        assertEquals(SplashActivity::class.java.name, launcher.calls[0].getString("class"))
    }

    @Test
    fun aLauncherWithoutBadgesTurnsThemOff() {
        ShadowBuild.setBrand("HUAWEI")
        server = startPlatformAndSignIn()
        val launcher = Robolectric.buildContentProvider(RefusingLauncher::class.java)
            .create("com.huawei.android.launcher.settings").get()
        LauncherBadgeHelper.imCount = 1
        // The first, refused call turns badges off, so the second change makes no call, leaving
        // one recorded attempt.
        LauncherBadgeHelper.imCount = 2
        assertEquals(1, launcher.calls.size)
    }
}
