/*
 * Renders one mixed contacts list, sending each ContactsInfo row to the person, department or tag
 * provider that matches its type.
 */
package com.selmebex.dingbaoxin.ui.contacts.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.selmebex.dingbaoxin.ui.contacts.adapter.provider.DepartmentItemProvider
import com.selmebex.dingbaoxin.ui.contacts.adapter.provider.PersonItemProvider
import com.selmebex.dingbaoxin.ui.contacts.adapter.provider.TAGItemProvider
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsInfo
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel

/**
 *类描述：联系人列表adapter
 */
class ContactsListAdapter(val viewModel: ContactsViewModel, val type: Int = view_type_normal) : BaseProviderMultiAdapter<ContactsInfo>() {

    init {
        addItemProvider(PersonItemProvider(viewModel, type))
        addItemProvider(DepartmentItemProvider(viewModel))
        addItemProvider(TAGItemProvider(viewModel))
    }

    /**
     * The value must equal a provider's itemViewType: 1 is person, 2 is department and 3 is tag.
     */
    override fun getItemType(data: List<ContactsInfo>, position: Int): Int = data[position].type

    /**
     * These are list modes passed to PersonItemProvider, not row types, although the values
     * overlap.
     */
    companion object {
        const val view_type_normal = 2
        const val view_type_search = 1
    }

}
