/*
 * Reads and writes the activity's searchFragment through the bound ContactsActivity receiver. set
 * accepts null, which clears the field, but any value that is neither null nor a
 * ContactsSearchFragment fails at the cast.
 */
package com.selmebex.dingbaoxin.ui.contacts.activity

import com.selmebex.dingbaoxin.ui.contacts.fragment.ContactsSearchFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to ContactsActivity.searchFragment.
internal class SearchFragmentBackPressedProperty(activity: ContactsActivity) :
    MutablePropertyReference0Impl(activity, ContactsActivity::class.java, "searchFragment", "getSearchFragment()Lcom/selmebex/dingbaoxin/ui/contacts/fragment/ContactsSearchFragment;", 0) {
    override fun get() = (receiver as ContactsActivity).searchFragment

    override fun set(value: Any?) {
        (receiver as ContactsActivity).searchFragment = value as ContactsSearchFragment?
    }
}
