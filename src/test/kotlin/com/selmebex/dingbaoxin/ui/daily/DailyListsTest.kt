/*
 * Fills the PlatformServer's alarm list with twelve alarms and checks the first page that the
 * AlarmListViewModel from Koin shows, newest first, and its order after toggleLevel. Only the
 * signed-in user's company may appear, so one alarm is placed under another company id.
 */
package com.selmebex.dingbaoxin.ui.daily

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import platformstub.PlatformServer

/** The daily tab's alarm list: the company's alarms, newest first or by level. */
@RunWith(RobolectricTestRunner::class)
class DailyListsTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        val companyId = YmyUserManager.user.companyId
        // Empties the alarm and work-order lists one element at a time from index 0, so only the
        // alarms added below remain.
        listOf("alarms", "workOrders").map { server.store.list(it) }.forEach { while (it.size() > 0) it.remove(0) }
        // A0 to A11 get inTime 0 to 11000, so a higher index is newer. A11 gets companyId + 1, and
        // A3 alone has level 9.
        repeat(12) { i ->
            server.store.list("alarms").add(JsonObject().apply {
                addProperty("alarmId", "A$i")
                addProperty("deviceId", "dev-$i")
                addProperty("companyId", if (i == 11) companyId + 1 else companyId)
                addProperty("title", "报警$i")
                addProperty("level", if (i == 3) 9 else 1)
                addProperty("status", 1)
                addProperty("inTime", 1_000L * i)
                add("supervisor", JsonArray())
            })
        }
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun alarmListKeepsToTheCompanyAndSortsByLevel() {
        val viewModel: AlarmListViewModel = GlobalContext.get().get()
        viewModel.refresh()
        waitUntil("the first page") { viewModel.uiState.value != null }
        val first = viewModel.uiState.value!!
        // Eleven alarms belong to the company, and the first page holds the ten newest, A10 down
        // to A1, leaving A0 out.
        assertEquals((10 downTo 1).map { "A$it" }, first.showSuccess.list.map { it.alarmId })

        viewModel.toggleLevel()
        // Waits by identity for a new state object, since toggleLevel replaces the state rather
        // than changing it.
        waitUntil("the list by level") { viewModel.uiState.value !== first }
        // A3 leads as the only level 9 alarm, and the list arrives as a refresh.
        assertEquals("A3", viewModel.uiState.value!!.showSuccess.list.first().alarmId)
        assertEquals(true, viewModel.uiState.value!!.isRefresh)
    }
}
