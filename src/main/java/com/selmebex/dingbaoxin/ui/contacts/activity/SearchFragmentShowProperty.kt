/*
 * get returns the searchFragment currently held by the bound ContactsActivity, possibly null. set
 * stores the value cast to a nullable ContactsSearchFragment, so null clears the field and a value
 * of another type fails.
 */
package com.selmebex.dingbaoxin.ui.contacts.activity

import com.selmebex.dingbaoxin.ui.contacts.fragment.ContactsSearchFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to ContactsActivity.searchFragment.
internal class SearchFragmentShowProperty(activity: ContactsActivity) :
    MutablePropertyReference0Impl(activity, ContactsActivity::class.java, "searchFragment", "getSearchFragment()Lcom/selmebex/dingbaoxin/ui/contacts/fragment/ContactsSearchFragment;", 0) {
    override fun get() = (receiver as ContactsActivity).searchFragment

    override fun set(value: Any?) {
        (receiver as ContactsActivity).searchFragment = value as ContactsSearchFragment?
    }
}
