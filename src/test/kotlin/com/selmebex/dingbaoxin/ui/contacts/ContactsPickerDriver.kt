/*
 * Test helpers that drive the contacts picker as a user would, against PlatformServer.
 * startPlatformAndSignIn signs a user in through the app's own repository. PickerHost starts the
 * picker for a result from a plain activity and builds it from the captured intent, and the
 * extensions find rows by their name views, tap them and open departments. Pages load on
 * background dispatchers, so waitUntil alternates running the main looper with real sleeps until a
 * condition holds, and every navigation helper waits on a concrete sign of the new page.
 */
package com.selmebex.dingbaoxin.ui.contacts

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selmebex.core.HttpResult
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.MD5Utils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.repository.UserRepository
import com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity
import com.selmebex.dingbaoxin.ui.contacts.adapter.ContactsListAdapter
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.ui.contacts.database.AppContactsDatabase
import com.selmebex.dingbaoxin.ui.contacts.database.ContactsDataBaseHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import platformstub.PlatformServer
import java.time.Duration
import kotlin.concurrent.thread

/*
 * Drives the contacts picker the way a user does, against the platform stand-in: the company "东湖化工园区"
 * has 欧阳明 directly, 安全部 (张伟; 消防队: 李娜; 巡检组: 王强) and 运维部 (张伟, 王强, 陈静).
 */

/** Starts the stand-in and signs [username] in as the app does (UserRepository.login, then YmyUserManager.user). */
internal fun startPlatformAndSignIn(username: String = "zhangwei", password: String = "123456"): PlatformServer {
    // The base URL is set before the login call, so the request goes to this server.
    val server = PlatformServer().start()
    BaseServiceClient.DBX_BASE_URL = server.baseUrl
    // The repository comes from Koin's global context, so Koin must already be started by the
    // test's Application.
    val repository: UserRepository = GlobalContext.get().get()
    val result = runBlocking {
        repository.login(
            AppUserReqParams(
                username = username,
                password = MD5Utils.md5Encrypt32Lower("dingbaox$password"),
                grantType = "password"
            )
        )
    }
    // The cast throws ClassCastException if login did not succeed, so a bad login fails here
    // rather than later.
    YmyUserManager.user = (result as HttpResult.Success).data.userInfo
    return server
}

/**
 * The recent-contacts database is a singleton that outlives the Application of one test: empty its table so
 * that each test starts with no recent contacts (Room refuses the main thread, which is the test thread).
 */
internal fun clearRecentContacts() {
    val dao = AppContactsDatabase.getInstance(ApplicationProvider.getApplicationContext()).contactsLatelyDao()
    // thread { }.join() runs deleteAll off the test thread but waits for it, so the table is empty
    // before the test goes on.
    thread { dao.deleteAll() }.join()
}

/** Runs the main looper (and the clock) until [done] holds: the picker loads on Dispatchers.IO. */
internal fun waitUntil(what: String, done: () -> Boolean) {
    // Allows 10 seconds of wall-clock time, after which check throws IllegalStateException naming
    // what was awaited.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // idleFor advances Robolectric's clock by 20 ms and runs the main-looper tasks that are
        // due, letting posted results and delayed work through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        // The real sleep gives background threads time to run between checks.
        Thread.sleep(10)
    }
}

/** A plain screen that starts the picker for a result, as the web pages and the chat do. */
internal class PickerHost(invoke: (Activity) -> Unit) {
    /**
     * setup() resumes the host so that it can start an activity for a result.
     */
    val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val requestCode: Int
    val picker: ContactsActivity

    init {
        invoke(host)
        // nextStartedActivityForResult removes the recorded start with its request code, and the
        // assert fails if invoke started anything else.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(ContactsActivity::class.java.name, started.intent.component?.className)
        requestCode = started.requestCode
        picker = Robolectric.buildActivity(ContactsActivity::class.java, started.intent).setup().get()
        // Idling lets the work the picker posted while starting run before tests read its pages.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Read from the picker's shadow, so it stays RESULT_CANCELED until the picker calls setResult.
     */
    val resultCode: Int get() = shadowOf(picker).resultCode

    @Suppress("UNCHECKED_CAST")
    val resultPersons: ArrayList<ContactsPersonInfo>
        get() = shadowOf(picker).resultIntent!!.getSerializableExtra("data") as ArrayList<ContactsPersonInfo>

    /** The returned persons are written into the recent contacts in the background: wait until they are there. */
    fun awaitSavedAsRecent() {
        val ids = resultPersons.map { it.id }
        waitUntil("$ids in the recent contacts") {
            // containsAll accepts other rows already in the table and any order.
            runBlocking { ContactsDataBaseHelper.getAllLatelyList() }.map { it.id }.containsAll(ids)
        }
    }
}

/** The page of the navigation graph on screen (recent contacts or one department). */
internal fun ContactsActivity.currentPage(): Fragment =
    supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!

/**
 * The cast fails if the page's list uses a different adapter.
 */
internal fun Fragment.listAdapter(): ContactsListAdapter =
    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as ContactsListAdapter

/** The names on the rows laid out on screen: persons and departments by name, tag rows by their letter. */
internal fun Fragment.rowNames(): List<String> {
    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    // Only the rows attached to the RecyclerView count, in layout order; tag rows have no name
    // view, so their letter view is read instead.
    return (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }.map { row ->
        (row.findViewById<TextView>(R.id.iv_contacts_name) ?: row.findViewById(R.id.tv_tag_name)).text.toString()
    }
}

/**
 * Tag rows have no iv_contacts_name, so ?. gives null and they never match; first throws if no
 * laid-out row has the name.
 */
internal fun Fragment.row(name: String): View {
    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    return (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.iv_contacts_name)?.text == name }
}

/** Taps a person's row (on the page on screen, or in the search results): selects or deselects the person. */
internal fun ContactsActivity.tapPerson(name: String, page: Fragment = currentPage()) {
    // The click goes to item_layout, which toggles the selection.
    page.row(name).findViewById<View>(R.id.item_layout).performClick()
    // Idling lets the selection update run, and in single-select mode the finish as well.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the select button of a department row: selects or deselects the whole department. */
internal fun ContactsActivity.tapDepartmentSelect(name: String) {
    // Unlike tapPerson, this does not idle the looper afterwards.
    currentPage().row(name).findViewById<View>(R.id.iv_contacts_selected_btn).performClick()
}

/** Opens a department row and waits for its page. */
internal fun ContactsActivity.openDepartment(name: String) {
    // The old page is kept so the wait can tell the new one by identity and not only by its title.
    val page = currentPage()
    page.row(name).performClick()
    waitUntil("the page of $name") {
        // All three conditions must hold, because the title can change before the new page's rows
        // are laid out.
        currentPage() !== page && titleText() == name && currentPage().rowNames().isNotEmpty()
    }
}

/** From the recent contacts to the company's root department, once the tree has loaded. */
internal fun ContactsActivity.openDepartmentTree() {
    currentPage().requireView().findViewById<View>(R.id.fl_go_department_list).performClick()
    // The root department's title shows once its page is up, and the rows show that the tree has
    // loaded.
    waitUntil("the department tree") { titleText() == "东湖化工园区" && currentPage().rowNames().isNotEmpty() }
}

internal fun ContactsActivity.titleText(): String = findViewById<TextView>(R.id.tv_titlebar_title).text.toString()

/**
 * The confirm label, which includes the selection count.
 */
internal fun ContactsActivity.confirmText(): String = findViewById<TextView>(R.id.tv_sure).text.toString()

/** Avatars in the bottom bar. */
internal fun ContactsActivity.selectedAvatarCount(): Int =
    findViewById<RecyclerView>(R.id.rv_selected_member).adapter!!.itemCount

/**
 * The click is followed by idling, so the picker's finish and its result land before the caller
 * checks them.
 */
internal fun ContactsActivity.confirm() {
    findViewById<View>(R.id.tv_sure).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
