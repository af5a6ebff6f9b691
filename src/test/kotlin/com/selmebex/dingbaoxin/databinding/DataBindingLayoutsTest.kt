/*
 * Inflates each data-binding layout through DataBindingUtil. The class it gets must be the exact
 * Impl paired with the layout, so a layout the app's mapper misses or maps elsewhere fails at
 * once. The root must link back to its binding, and every public View field, including those
 * inherited from the Binding base class since Class.fields is used, must be non-null. The test
 * then runs pending bindings with no variables set. An AppCompat-themed context is used so the
 * layouts' theme attributes resolve.
 */
package com.selmebex.dingbaoxin.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.selmebex.dingbaoxin.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Each data-binding layout inflates through the app's mapper to its own Impl and binds with every variable unset. */
@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {

    /**
     * Koin is stopped after the test so the next test's application start doesn't find it already
     * running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyLayoutGivesItsBinding() {
        // The application context alone carries no AppCompat theme, so the wrapper supplies
        // Theme.AppCompat.Light.NoActionBar for the attributes the layouts resolve.
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_AppCompat_Light_NoActionBar)
        )
        // Only layouts listed here are checked; a new data-binding layout needs its own entry.
        mapOf(
            R.layout.activity_alarm_detail to ActivityAlarmDetailBindingImpl::class.java,
            R.layout.activity_contacts to ActivityContactsBindingImpl::class.java,
            R.layout.activity_create_work_order to ActivityCreateWorkOrderBindingImpl::class.java,
            R.layout.activity_login to ActivityLoginBindingImpl::class.java,
            R.layout.activity_login_find_password to ActivityLoginFindPasswordBindingImpl::class.java,
            R.layout.fragment_alarm to FragmentAlarmBindingImpl::class.java,
            R.layout.fragment_alarm_detail_tab to FragmentAlarmDetailTabBindingImpl::class.java,
            R.layout.fragment_alarm_list_tab to FragmentAlarmListTabBindingImpl::class.java,
            R.layout.fragment_contacts_department_list to FragmentContactsDepartmentListBindingImpl::class.java,
            R.layout.fragment_contacts_lately_list to FragmentContactsLatelyListBindingImpl::class.java,
            R.layout.fragment_login_find_password_1 to FragmentLoginFindPassword1BindingImpl::class.java,
            R.layout.fragment_login_find_password_2 to FragmentLoginFindPassword2BindingImpl::class.java,
            R.layout.fragment_work_order_list_tab to FragmentWorkOrderListTabBindingImpl::class.java,
            R.layout.header_alarm_detail to HeaderAlarmDetailBindingImpl::class.java,
            R.layout.header_alarm_detail_conducted to HeaderAlarmDetailConductedBindingImpl::class.java,
            R.layout.header_alarm_detail_conducting to HeaderAlarmDetailConductingBindingImpl::class.java,
            R.layout.include_layout_control_bar to IncludeLayoutControlBarBindingImpl::class.java,
            R.layout.item_control to ItemControlBindingImpl::class.java,
            R.layout.item_device_alarm_history to ItemDeviceAlarmHistoryBindingImpl::class.java,
            R.layout.item_history to ItemHistoryBindingImpl::class.java,
            R.layout.item_list_alarm to ItemListAlarmBindingImpl::class.java,
            R.layout.item_list_work_order to ItemListWorkOrderBindingImpl::class.java,
        ).forEach { (layout, impl) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            // javaClass must equal the Impl exactly; a subclass or another layout's binding fails.
            assertEquals(impl, binding.javaClass)
            // getBinding on the root returns this same binding only if inflation tagged the root
            // with it.
            assertEquals(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
            // every view field was found in the layout, by its binding tag or its id
            assertEquals(impl.simpleName, emptyList<String>(), impl.fields
                .filter { View::class.java.isAssignableFrom(it.type) && it.get(binding) == null }.map { it.name })
            // Evaluates the binding expressions now, with every variable still null, so an
            // expression that fails on null throws inside the test.
            binding.executePendingBindings()
        }
    }
}
