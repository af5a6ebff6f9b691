/*
 * Draws the group tag rows that divide the contacts list, using ContactsTAGInfo. These rows have
 * no click handling.
 */
package com.selmebex.dingbaoxin.ui.contacts.adapter.provider

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsInfo
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsTAGInfo
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel

/**
 *类描述：联系人分组
 */
class TAGItemProvider(val viewModel: ContactsViewModel,
                      override val itemViewType: Int = 3,
                      override val layoutId: Int = R.layout.item_contacts_tag) : BaseItemProvider<ContactsInfo>() {

    override fun convert(helper: BaseViewHolder, item: ContactsInfo) {
        // Rows of any other ContactsInfo type are left untouched.
        if (item is ContactsTAGInfo) {
            val title = helper.getView<TextView>(R.id.tv_tag_title)
            val name = helper.getView<TextView>(R.id.tv_tag_name)
            // The title is shown only on rows flagged isFirst and hidden on all others, so a
            // recycled holder never carries it over.
            title.visibility = if (item.isFirst) View.VISIBLE else View.GONE
            name.text = item.tag
        }
    }

}
