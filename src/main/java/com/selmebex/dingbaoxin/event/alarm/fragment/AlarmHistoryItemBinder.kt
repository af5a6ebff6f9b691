/*
 * Turns each AlarmHandler into a data-bound history row. The binding receives the item, a
 * photo/video presenter and the AlarmListPresenter object, and then a nested list of photo and
 * video URLs is shown or hidden. convert reuses whatever adapter the binding already holds, so a
 * row that the list recycles keeps one adapter instance instead of creating a new one on each
 * bind.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.selmebex.dingbaoxin.databinding.ItemHistoryBinding
import com.selmebex.dingbaoxin.net.response.AlarmHandler
import com.selmebex.dingbaoxin.ui.adapters.PhotoVideoUrlAdapter
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter
import com.selmebex.dingbaoxin.ui.presenter.PhotoVideoPrePresenter

/**
 * Binds one alarm handler row. The presenter is shared by every row this binder draws; each row
 * keeps its own photo adapter.
 */
class AlarmHistoryItemBinder : QuickDataBindingItemBinder<AlarmHandler, ItemHistoryBinding>() {
    /**
     * Created on the first convert call and reused for every row after that.
     */
    private val photoVideoPrePresenter: PhotoVideoPrePresenter by lazy {
        PhotoVideoPrePresenter(context)
    }


    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): ItemHistoryBinding {
        return ItemHistoryBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemHistoryBinding>,
        data: AlarmHandler,
    ) {
        holder.dataBinding.let {
            it.data = data
            it.prepresenter = photoVideoPrePresenter
            it.alarmlistpresenter = AlarmListPresenter
            // A recycled row still holds its earlier adapter. The safe cast falls back to a new
            // one when the binding holds none or holds another type.
            val photoVideoUrlAdapter = it.adapter as? PhotoVideoUrlAdapter ?: PhotoVideoUrlAdapter()
            // When the list is empty, the adapter's old items are left in place and only the view
            // is hidden, so a recycled row never shows the previous row's photos.
            if (data.photoVideoUrls.isNotEmpty()) {
                photoVideoUrlAdapter.setList(data.photoVideoUrls)
                it.rvPhotoVideo.visibility = View.VISIBLE
            } else {
                it.rvPhotoVideo.visibility = View.GONE
            }
            it.adapter = photoVideoUrlAdapter
            // Applies the bindings now, so the row is laid out with its final data rather than on
            // a later frame.
            it.executePendingBindings()
        }
    }
}
