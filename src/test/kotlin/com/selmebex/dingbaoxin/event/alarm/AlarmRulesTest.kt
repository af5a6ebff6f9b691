/*
 * Checks the rules the alarm jobs rest on, mostly without a real alarm. route puts a synthetic
 * AlarmToImInfo into the host's manager and starts the screen through the action router. It then
 * returns the screen and the dialog that this start added, or null when the router shows none. The
 * other tests ask the manager who may accept, check that a one-off result reaches only the
 * observer registered when it came, and drive a conduct the platform refuses.
 */
package com.selmebex.dingbaoxin.event.alarm

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity
import com.selmebex.dingbaoxin.manager.AlarmToImManager
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.onetimeevent.OneTimeEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import platformstub.raiseAlarm
import platformstub.str

/** The rules the alarm jobs rest on: the action router, who may accept, one-off results, refusals of the platform. */
@RunWith(RobolectricTestRunner::class)
class AlarmRulesTest {

    /**
     * Fresh for every test; tearDown closes it and then stops Koin for the next test.
     */
    private lateinit var scene: AlarmScene

    @Before
    fun setUp() {
        scene = AlarmScene()
    }

    @After
    fun tearDown() {
        scene.close()
        stopKoin()
    }

    /** The dialog the router opens for the alarm status and the user's own status, or null when it opens none. */
    private fun route(status: Int, own: Int, supervisor: List<String> = listOf("10001")): Pair<AlarmDialogActivity, android.app.Dialog?> {
        // Replaces the manager's alarm with a synthetic one; with supervisor 10001 by default, the
        // signed-in duty user 10002 is not the supervisor.
        scene.manager.mAlarmToImInfo = AlarmToImInfo(alarmId = "42", status = status, statusToUser = own, supervisor = supervisor)
        // Counts the dialogs shown so far, so only the ones this routing shows are taken;
        // lastOrNull gives null when it shows none.
        val shown = ShadowDialog.getShownDialogs().size
        val screen = scene.dialogActivity { AlarmDialogActivity.invokeAction(it) }
        return screen to ShadowDialog.getShownDialogs().drop(shown).lastOrNull()
    }

    @Test
    fun theRouterPicksTheStepFromTheStatuses() {
        // A closed alarm (status 5) finishes the screen without a dialog.
        route(5, 2).let { (screen, dialog) -> assertTrue(screen.isFinishing); assertNull(dialog) }
        // A handled alarm shows the close dialog when the signed-in user is in the supervisor
        // list.
        route(4, 0, listOf("10002")).second!!.let { assertEquals("关闭报警", it.text(R.id.confirm)) }
        // The same handled alarm offers acceptance to a duty user whose own status is 1.
        route(4, 1).second!!.let { assertEquals("接警", it.text(R.id.confirm)) }
        // Own status 2 gets the three-page arrival pager and own status 3 gets the two-page
        // conduct pager.
        route(2, 2).second!!.let { assertEquals(3, it.findViewById<ViewPager>(R.id.viewpager).adapter!!.count) }
        route(3, 3).second!!.let { assertEquals(2, it.findViewById<ViewPager>(R.id.viewpager).adapter!!.count) }
        // A user who has already handled the alarm gets a refusal toast, and the screen finishes
        // without a dialog.
        route(4, 4).let { (screen, dialog) ->
            assertTrue(screen.isFinishing); assertNull(dialog)
            assertEquals("你已经对该报警进行了处理，不能重复处理，请上报您的领导进行批示。", lastToast())
        }
        // Own status 0 finishes the screen silently.
        route(2, 0).let { (screen, dialog) -> assertTrue(screen.isFinishing); assertNull(dialog) }
    }

    @Test
    fun onlyADutyUserWhoHasNotAcceptedMayAcceptAnAlarmNotYetHandled() {
        // Local helper: sets the two statuses on the manager and asks it whether acceptance is
        // allowed.
        fun canAccept(status: Int, own: Int) = scene.manager.run {
            mAlarmToImInfo = AlarmToImInfo(status = status, statusToUser = own)
            checkCanAcceptAlarm()
        }
        // Acceptance needs own status 1 and an alarm at status 1 or 3; own status 0 or 2, or an
        // alarm at status 4, is refused.
        assertTrue(canAccept(1, 1))
        assertTrue(canAccept(3, 1))
        assertFalse(canAccept(4, 1))
        assertFalse(canAccept(1, 0))
        assertFalse(canAccept(2, 2))
    }

    @Test
    fun aResultReachesOnlyTheScreenOpenWhenItCame() {
        val results = ArrayList<String>()
        scene.manager.uiState.observeOneOff(scene.host) { results.add("first ${it?.successAccepted}") }
        // Posts a result whose successAccepted is 2 while only the first observer is registered.
        scene.manager.uiState.value = OneTimeEvent(AlarmToImManager.AlarmToImUiModel(null, 2, null, null, null, null, null, null, false))
        scene.manager.uiState.observeOneOff(scene.host) { results.add("second ${it?.successAccepted}") }
        // Runs the pending delivery; the observer added after the value was set must not receive
        // it.
        idle()
        assertEquals(listOf("first 2"), results)
    }

    @Test
    fun aConductBeforeAcceptingIsRefusedWithThePlatformsMessage() {
        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        scene.openAlarm(alarmId)
        // the chat still shows the user as arrived: the router offers the conduct
        scene.manager.mAlarmToImInfo = scene.manager.mAlarmToImInfo.copy(statusToUser = 3)

        val screen = scene.dialogActivity { AlarmDialogActivity.invokeAction(it) }
        dialog().findViewById<View>(R.id.next).performClick()
        // The confirm button on the second pager page sends the conduct.
        screen.viewpager.getChildAt(1).findViewById<View>(R.id.confirm).performClick()

        waitForToast("请先接警")
        // The refusal leaves the stored own status at 1, and the screen stays open.
        assertEquals(1, scene.ownStatus(alarmId, "10002"))
        assertFalse(screen.isFinishing)
    }
}
