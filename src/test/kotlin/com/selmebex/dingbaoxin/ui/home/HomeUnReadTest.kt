/*
 * Signs in against a PlatformServer and checks the two badge counts the HomeUnReadViewModel from
 * Koin publishes: unread notices and open training tasks.
 */
package com.selmebex.dingbaoxin.ui.home

import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.viewmodel.HomeUnReadViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The home badges: the user's unread notices in the current company and unfinished training tasks. */
@RunWith(RobolectricTestRunner::class)
class HomeUnReadTest {

    @After
    fun tearDown() {
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun badgesCountTheUsersUnreadNoticesAndOpenTrainings() {
        val server = startPlatformAndSignIn()
        // Points the IM and training base URLs at the same server used for sign-in.
        BaseServiceClient.IM_BASE_URL = server.baseUrl
        BaseServiceClient.TRAIN_DBX_URL = server.baseUrl
        try {
            val viewModel: HomeUnReadViewModel = GlobalContext.get().get()
            viewModel.getUnReadCount()
            // Waits for the training count alone; the notice count is then read as already set.
            waitUntil("both counts") { viewModel.trainCount.value != null }
            assertEquals(2, viewModel.noticeCount.value)
            assertEquals(1, viewModel.trainCount.value)
        } finally {
            server.stop()
        }
    }
}
