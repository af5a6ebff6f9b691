/*
 * get returns the bound ContactsActivity's current controller. set casts the value to a non-null
 * NavController, so null or a value of another type fails at the cast.
 */
package com.selmebex.dingbaoxin.ui.contacts.activity

import androidx.navigation.NavController
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to ContactsActivity.navController.
internal class NavControllerProperty(activity: ContactsActivity) :
    MutablePropertyReference0Impl(activity, ContactsActivity::class.java, "navController", "getNavController()Landroidx/navigation/NavController;", 0) {
    override fun get() = (receiver as ContactsActivity).navController

    override fun set(value: Any?) {
        (receiver as ContactsActivity).navController = value as NavController
    }
}
