package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.selmebex.dingbaoxin.databinding.ItemDeviceAlarmHistoryBinding
import com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter

/**
 * Data binding item binder for a device's alarm history entries.
 */
class DeviceHistoryBinder : QuickDataBindingItemBinder<DeviceHistoryAlarmResponseItem, ItemDeviceAlarmHistoryBinding>() {

        override fun onCreateDataBinding( layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemDeviceAlarmHistoryBinding {
            // False because RecyclerView attaches the item view itself; attaching here would add
            // it to the parent twice.
            return ItemDeviceAlarmHistoryBinding.inflate(layoutInflater,parent,false)
        }

        /**
         * Binds the alarm entry and the alarm list presenter to the item layout.
         * @param holder holder of the item binding
         * @param data alarm history entry
         */
        override fun convert(holder:BinderDataBindingHolder<ItemDeviceAlarmHistoryBinding>,data:DeviceHistoryAlarmResponseItem){
            val dataBinding:ItemDeviceAlarmHistoryBinding = holder.dataBinding
            dataBinding.data = data
            // One shared presenter serves every row.
            dataBinding.presenter = AlarmListPresenter
            // Applies bindings immediately so a recycled row never shows the previous entry's data
            // for a frame.
            dataBinding.executePendingBindings()
        }
}
