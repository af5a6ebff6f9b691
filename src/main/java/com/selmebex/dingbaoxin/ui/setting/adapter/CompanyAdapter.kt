/*
 * Binds each CompanyInfo row to a title and a checkbox: the row whose companyId equals the current
 * user's companyId is shown blue and checked, and every other row gray and unchecked.
 */
package com.selmebex.dingbaoxin.ui.setting.adapter

import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.core.user.CompanyInfo
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R

class CompanyAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_setting_company
) : BaseQuickAdapter<CompanyInfo, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CompanyInfo) {
        val tvTitle = holder.getView<TextView>(R.id.tv_titlebar_title)
        val tvSelected = holder.getView<CheckBox>(R.id.tv_selected)

        tvTitle.text = item.companyName

        // Both branches set the color and the check state, because a reused row view would
        // otherwise keep the previous item's selection.
        if (YmyUserManager.user.companyId == item.companyId) {
            tvTitle.setTextColor(context.resources.getColor(R.color.blue32B8EC))

            tvSelected.isChecked = true
        } else {
            tvTitle.setTextColor(context.resources.getColor(R.color.gray888888))

            tvSelected.isChecked = false
        }
    }

}
