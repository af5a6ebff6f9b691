package com.selmebex.dingbaoxin.works

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.mpaas.mas.adapter.api.MPLogger
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import platformstub.PlatformServer

/** The log upload: the request waits for an unmetered network, then the worker sends the MAS logs to the platform. */
@RunWith(RobolectricTestRunner::class)
class UploadLogWorkTest {

    private lateinit var server: PlatformServer

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun requestedWorkUploadsTheLogFiles() {
        server = startPlatformAndSignIn()
        val context = ApplicationProvider.getApplicationContext<Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        MPLogger.setUserId(YmyUserManager.user.userId)

        UploadLogManager.requestUploadLogWork(context)
        val workManager = WorkManager.getInstance(context)
        val work = workManager.getWorkInfosByTag(UploadLogWork::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(server.store.list("masLogs").isEmpty)

        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get().state)
        val log = server.store.objects("masLogs").single()
        assertEquals("10001", log.get("userId").asString)
        assertTrue(log.get("content").asString.contains("user\t10001"))
    }
}
