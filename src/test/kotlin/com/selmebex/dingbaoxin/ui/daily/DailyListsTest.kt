package com.selmebex.dingbaoxin.ui.daily

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel
import com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import platformstub.PlatformServer

/** The daily tab's lists load the company's alarms and work orders from the platform, page by page. */
@RunWith(RobolectricTestRunner::class)
class DailyListsTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        val companyId = YmyUserManager.user.companyId
        listOf("alarms", "workOrders").map { server.store.list(it) }.forEach { while (it.size() > 0) it.remove(0) }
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
    fun alarmListPagesAndSorts() {
        val viewModel: AlarmListViewModel = GlobalContext.get().get()
        viewModel.refresh()
        waitUntil("the first page") { viewModel.uiState.value != null }
        val first = viewModel.uiState.value!!
        assertEquals((10 downTo 1).map { "A$it" }, first.showSuccess.list.map { it.alarmId })
        assertEquals(false, first.showEnd)

        viewModel.loadData()
        waitUntil("the second page") { viewModel.uiState.value !== first }
        assertEquals(listOf("A0"), viewModel.uiState.value!!.showSuccess.list.map { it.alarmId })
        assertEquals(true, viewModel.uiState.value!!.showEnd)

        val second = viewModel.uiState.value
        viewModel.toggleLevel()
        waitUntil("the list by level") { viewModel.uiState.value !== second }
        assertEquals("A3", viewModel.uiState.value!!.showSuccess.list.first().alarmId)
        assertEquals(true, viewModel.uiState.value!!.isRefresh)
    }

    @Test
    fun workOrderListShowsTheCompanysOrders() {
        server.store.list("workOrders").add(JsonObject().apply {
            addProperty("workOrderId", "WO1")
            addProperty("eventId", "A2")
            addProperty("title", "水池补水")
            addProperty("level", 2)
            addProperty("status", 1)
            addProperty("companyId", YmyUserManager.user.companyId)
            addProperty("createdTime", 1_780_000_000L)
        })
        val viewModel: WorkOrderListViewModel = GlobalContext.get().get()
        viewModel.refresh()
        waitUntil("the work orders") { viewModel.uiState.value != null }
        val row = viewModel.uiState.value!!.showSuccess.list.single()
        assertEquals("A2" to "水池补水", row.alarmId to row.title)
        assertEquals(1_780_000_000_000L, row.inTime)
    }
}
