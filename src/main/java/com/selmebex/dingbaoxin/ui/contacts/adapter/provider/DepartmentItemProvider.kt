/*
 * Draws department rows in the contacts list and lets the user tick a whole department when
 * several people can be chosen. convert paints the mask for locked rows, the check state and the
 * name from ContactsDepartmentInfo. onChildClick flips the item's selected flag and mirrors the
 * change into the ContactsViewModel with addDepartment or deleteDepartment. It then repaints only
 * the check icon and does not rebind the row. Taps are ignored when the view model is in
 * single-select mode or the row is marked cantChange.
 */
package com.selmebex.dingbaoxin.ui.contacts.adapter.provider

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsDepartmentInfo
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsInfo
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel

/**
 *类描述：联系人多类型部门类
 */
class DepartmentItemProvider(val viewModel: ContactsViewModel,
                             override val itemViewType: Int = 2,
                             override val layoutId: Int = R.layout.item_contacts_department) : BaseItemProvider<ContactsInfo>() {

    /**
     * Registering the tick button here, once per holder, is what sends its taps to onChildClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.iv_contacts_selected_btn)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: ContactsInfo) {
        if (item is ContactsDepartmentInfo) {
            // 选择框
            helper.getView<View>(R.id.view_mask).visibility = if (item.cantChange) View.VISIBLE else View.GONE
            helper.getView<ImageView>(R.id.iv_contacts_selected).setImageResource(if (item.selected) R.drawable.icon_contacts_selected else R.drawable.shape_contacts_nuselected)
            // 部门名称
            val tvName = helper.getView<TextView>(R.id.iv_contacts_name)
            tvName.text = item.name
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: ContactsInfo, position: Int) {
        super.onChildClick(helper, view, data, position)

        if (viewModel.isSingleSelected) {
            // 单选模式下不处理部门选择
            return
        }

        when (view.id) {
            R.id.iv_contacts_selected_btn -> {
                // 判断是否可选
                if (data.cantChange) return
                if (data is ContactsDepartmentInfo) {
                    // The item's flag is changed first and the view model is told afterwards, so a
                    // later rebind of this row shows the new state.
                    if (data.selected) {
                        data.selected = false
                        viewModel.deleteDepartment(data)
                    } else {
                        data.selected = true
                        viewModel.addDepartment(data)
                    }
                    // Only this icon is repainted from the new flag, and the adapter is not
                    // notified.
                    helper.getView<ImageView>(R.id.iv_contacts_selected).setImageResource(if (data.selected) R.drawable.icon_contacts_selected else R.drawable.shape_contacts_nuselected)
                }
            }
        }
    }
}
