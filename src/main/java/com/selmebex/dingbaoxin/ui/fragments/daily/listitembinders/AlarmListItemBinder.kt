/*
 * Inflates an alarm row layout once per view holder in onCreateDataBinding, then on every convert
 * call fills that binding with the item and AlarmListPresenter.
 */
package com.selmebex.dingbaoxin.ui.fragments.daily.listitembinders

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.selmebex.dingbaoxin.databinding.ItemListAlarmBinding
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter

class AlarmListItemBinder :
    QuickDataBindingItemBinder<AlarmListItem, ItemListAlarmBinding>() {

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemListAlarmBinding {
        return ItemListAlarmBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemListAlarmBinding>,
        data: AlarmListItem
    ) {
        // AlarmListPresenter is used as a value, not constructed, so all rows share one reference;
        // executePendingBindings applies the values at once, so a reused row shows this item
        // before it is drawn.
        with(holder.dataBinding) {
            alarmListItem = data
            presenter = AlarmListPresenter
            executePendingBindings()
        }
    }
}
