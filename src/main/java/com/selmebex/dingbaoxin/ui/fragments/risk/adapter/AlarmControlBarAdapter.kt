/*
 * Binds each AlarmControlBarItem into an item_control data-binding row. Every row gets the same
 * AlarmControlBarPresenter, so the layout's binding expressions can reach both the row's item and
 * that shared presenter.
 */
package com.selmebex.dingbaoxin.ui.fragments.risk.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.selmebex.core.utils.DensityUtil
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.databinding.ItemControlBinding
import com.selmebex.dingbaoxin.net.bean.AlarmControlBarItem
import com.selmebex.dingbaoxin.ui.presenter.AlarmControlBarPresenter

class AlarmControlBarAdapter(
    layoutResId: Int = R.layout.item_control,
    private val alarmControlBarPresenter: AlarmControlBarPresenter
) :
    BaseQuickAdapter<AlarmControlBarItem, BaseDataBindingHolder<ItemControlBinding>>(layoutResId) {

    val padding = DensityUtil.dip2pxY(10F)
    override fun convert(holder: BaseDataBindingHolder<ItemControlBinding>, item: AlarmControlBarItem) {
        // dataBinding is null when the holder's view has no binding, and then the row is left
        // unbound. executePendingBindings applies the values at once rather than on the next
        // frame, so a recycled row does not briefly show its previous item.
        holder.dataBinding?.apply {
            alarmInfo = item
            presenter = alarmControlBarPresenter
            executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: BaseDataBindingHolder<ItemControlBinding>, position: Int) {
        val tv = holder.getView<TextView>(R.id.tv_item)
        // The base class looks up the item for this position and calls convert.
        super.onBindViewHolder(holder, position)
    }

}
