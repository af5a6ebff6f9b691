/*
 * Draws person rows in the contacts list and toggles a person's selection when the row is tapped.
 * convert fills the lock mask, the check icon, the avatar and the name. It also fills a department
 * line whose source depends on the list mode passed in as type. The normal list shows the view
 * model's current path, and any other mode shows the person's own departmentPath. onChildClick
 * skips rows marked cantChange; otherwise it asks the view model to add or remove the person, then
 * repaints the check icon from the item's selected flag.
 */
package com.selmebex.dingbaoxin.ui.contacts.adapter.provider

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.core.glide.ImageLoader
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.adapter.ContactsListAdapter
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsInfo
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel

/**
 *类描述：个人信息
 */
class PersonItemProvider(val viewModel: ContactsViewModel,
                         val type: Int,
                         override val itemViewType: Int = 1,
                         override val layoutId: Int = R.layout.item_contacts_person) : BaseItemProvider<ContactsInfo>() {

    /**
     * The whole row is registered as the click target, so a tap anywhere on it reaches
     * onChildClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.item_layout)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: ContactsInfo) {
        if (item is ContactsPersonInfo) {
            // 选择框
            helper.getView<View>(R.id.view_mask).visibility = if (item.cantChange) View.VISIBLE else View.GONE
            // Locked rows get the mask overlay but still show their stored check state.
            helper.getView<ImageView>(R.id.iv_contacts_selected).setImageResource(if (item.selected) R.drawable.icon_contacts_selected else R.drawable.shape_contacts_nuselected)
            // 头像
            val avatarView = helper.getView<ImageView>(R.id.iv_contacts_avatar)
            ImageLoader.loadWithPlaceHolder(item.avatarUrl, avatarView, R.drawable.icon_default_header)
            // 姓名
            val tvName = helper.getView<TextView>(R.id.iv_contacts_name)
            tvName.text = item.userName
            // 部门
            val tvDepartment = helper.getView<TextView>(R.id.iv_contacts_department)
            if (type == ContactsListAdapter.view_type_normal) {
                // 普通列表使用当前的部门路径，其余情况使用人员自己的部门路径。
                tvDepartment.text = viewModel.getCurrentDataPath()
            } else {
                tvDepartment.text = item.departmentPath
            }
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: ContactsInfo, position: Int) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            R.id.item_layout -> {
                // 判断是否可选
                if (data.cantChange) return
                if (data is ContactsPersonInfo) {
                    // Unlike the department provider, this branch leaves data.selected to the view
                    // model calls. The icon below reads the flag after those calls, so it shows
                    // whatever state they leave.
                    if (data.selected) {
                        viewModel.deletePerson(data)
                    } else {
                        viewModel.addPerson(data)
                    }
                    helper.getView<ImageView>(R.id.iv_contacts_selected).setImageResource(if (data.selected) R.drawable.icon_contacts_selected else R.drawable.shape_contacts_nuselected)
                }
            }
        }
    }


}
