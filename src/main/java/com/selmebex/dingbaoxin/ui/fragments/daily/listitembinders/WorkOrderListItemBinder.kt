/*
 * Binds rows the same way as the alarm binder, but with a work-order layout: onCreateDataBinding
 * inflates once per holder, and convert sets the AlarmListItem and a presenter on each bind.
 */
package com.selmebex.dingbaoxin.ui.fragments.daily.listitembinders

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.selmebex.dingbaoxin.databinding.ItemListWorkOrderBinding
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.ui.presenter.WorkOrderListPresenter

class WorkOrderListItemBinder :
    QuickDataBindingItemBinder<AlarmListItem, ItemListWorkOrderBinding>() {

    /**
     * Created once per binder, so every row this binder fills shares the same
     * WorkOrderListPresenter instance.
     */
    private val presenter = WorkOrderListPresenter()

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemListWorkOrderBinding {
        return ItemListWorkOrderBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemListWorkOrderBinding>,
        data: AlarmListItem
    ) {
        with(holder.dataBinding) {
            alarmListItem = data
            // The label is needed because inside with() a bare presenter would mean the binding's
            // own property.
            presenter = this@WorkOrderListItemBinder.presenter
            executePendingBindings()
        }
    }
}
