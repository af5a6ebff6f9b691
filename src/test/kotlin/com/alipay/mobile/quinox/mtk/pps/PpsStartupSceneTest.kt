/*
 * Checks the startup scene against the PPS SDK under Robolectric. The two preference flags are
 * switched on and PpsWrapper is initialised before the scene runs. Then acquireResources must hold
 * cpu, io and gpu with a 20000 timeout each, and releaseResources must empty PPS.held. The report
 * must carry the init result code and the use flag as strings. tearDown recycles the shared
 * wrapper and stops Koin, so the next test starts from nothing.
 */
package com.alipay.mobile.quinox.mtk.pps

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil
import com.mediatek.pps.PPS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The startup boost: with the SDK enabled in the preferences, the scene takes and hands back its resources. */
@RunWith(RobolectricTestRunner::class)
class PpsStartupSceneTest {

    @After
    fun tearDown() {
        PpsWrapper.getInstance().recycle()
        stopKoin()
    }

    @Test
    fun startupSceneRequestsAndReleasesResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit() writes synchronously, so both flags are stored before init is called.
        SharedPreferenceUtil.getInstance().getDefaultSharedPreference(context).edit()
            .putBoolean("enable_mtk_pps_sdk", true).putBoolean("use_mtk_pps_sdk", true).commit()
        assertEquals(0, PpsWrapper.getInstance().init(context, false))

        val scene = PpsStartupScene()
        scene.collectReport()
        scene.captureBeforeMetrics()
        scene.acquireResources("startup")
        assertEquals(listOf("cpu", "io", "gpu"), PPS.held.values.map { it.kind })
        assertEquals(listOf(20000, 20000, 20000), PPS.held.values.map { it.timeout })

        scene.releaseResources()
        assertEquals(0, PPS.held.size)
        val report = scene.buildReport()
        assertEquals("0", report["mtk_pps_initResultCode"])
        assertEquals("true", report["mtk_pps_use_pps_sdk"])
    }
}
