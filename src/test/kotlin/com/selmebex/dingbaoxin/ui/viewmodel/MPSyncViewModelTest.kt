/*
 * Checks that a message posted to the DBX_IOT_DATA topic on the test platform travels through the
 * mPaaS sync that MainActivity starts. It must reach MPSyncViewModel's live data as one value per
 * item, decoded, and the platform must record an acknowledgement.
 */
package com.selmebex.dingbaoxin.ui.viewmodel

import android.util.Base64
import com.dbx.helper.ImHelper
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import platformstub.PlatformServer
import platformstub.postSyncMessage

/** mPaaS sync started by MainActivity: a message the platform posts to DBX_IOT_DATA reaches the app's view model item by item, decoded. */
@RunWith(RobolectricTestRunner::class)
class MPSyncViewModelTest {

    private lateinit var server: PlatformServer

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun syncMessageItemsComeOutDecoded() {
        server = startPlatformAndSignIn()
        val viewModel: MPSyncViewModel = GlobalContext.get().get()
        val received = ArrayList<String>()
        // Observes before MainActivity starts, so no item can be missed.
        viewModel.getSyncMsgLiveData().observeForever { received += it.data }
        // MainActivity initialises the sync; its resume binds the signed-in user
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()

        val encoded = Base64.encodeToString("烟感报警 3号楼".toByteArray(), Base64.NO_WRAP)
        // The first item is plain text. The second is Base64 with isB set to "1", and both must
        // come out as readable text.
        val id = server.postSyncMessage("10001", "DBX_IOT_DATA", """[{"pl":"温度 26"},{"pl":"$encoded","isB":"1"}]""")
        waitUntil("both items") { received.size == 2 }
        assertEquals(listOf("温度 26", "烟感报警 3号楼"), received)
        // The stored sync message gains an acked field once the app acknowledges it.
        waitUntil("ack") { server.store.find("syncMessages") { it.get("id").asString == id }!!.has("acked") }
        // Shuts the activity down and clears ImHelper.mDBXSendReq, so the static helper holds
        // nothing from this test.
        main.pause().stop().destroy()
        ImHelper.mDBXSendReq = null
    }
}
