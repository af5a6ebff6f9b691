/*
 * Shows a paged, pull-to-refresh list of alarm items from AlarmListViewModel and opens a detail
 * screen when a row is tapped. initView binds the adapter and view model into the layout and sets
 * up the adapter. startObserve applies each uiState emission: it replaces or appends rows and
 * updates the spinner and the load-more footer. Every resume starts a refresh, and scrolling to
 * the end asks loadData for the next page.
 */
package com.selmebex.dingbaoxin.ui.fragments.daily.fragments

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orhanobut.logger.Logger
import com.selmebex.core.base.BaseVMFragment
import com.selmebex.core.base.Refresher
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDetailActivity
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDetailConductActivity
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.ui.adapters.LoadMoreBinderAdapter
import com.selmebex.dingbaoxin.ui.fragments.daily.listitembinders.AlarmListItemBinder
import com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AlarmListFragment : BaseVMFragment<AlarmListViewModel>(), Refresher {

    /**
     * One adapter instance is kept for the fragment's life; it is handed to the layout binding and
     * filled by startObserve.
     */
    private val adapter = LoadMoreBinderAdapter()

    companion object {
        fun newInstance(): AlarmListFragment {
            val fragment = AlarmListFragment()
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_alarm_list_tab
    }

    override fun initView() {
        mBinding.apply {
            setVariable(BR.adapter, adapter)
            setVariable(BR.viewModel, mViewModel)
        }

        initAdapter()
    }

    private fun initAdapter() {
        adapter.apply {
            addItemBinder(AlarmListItem::class.java, AlarmListItemBinder())
            animationEnable = true
            // Auto load-more calls loadMore when the list is scrolled to its end. With
            // not-full-page loading disabled, a first page that doesn't fill the screen won't
            // request another page by itself.
            loadMoreModule.apply {
                setOnLoadMoreListener { loadMore() }
                isAutoLoadMore = true
                isEnableLoadMoreIfNotFullPage = false
            }

            // Rows are cast to AlarmListItem, the only type registered with a binder above.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as AlarmListItem
                jumpToAlarmDetail(item)
            }
        }
    }

    private fun jumpToAlarmDetail(item: AlarmListItem) {
        // Status 5 opens AlarmDetailConductActivity and any other status opens
        // AlarmDetailActivity; nothing opens while the fragment has no context.
        if (item.status != 5) {
            context?.let { AlarmDetailActivity.invoke(it, item) }
        } else {
            context?.let { AlarmDetailConductActivity.invoke(it, item) }
        }
    }

    private fun loadMore() = mViewModel.loadData()

    override fun initData() {

    }

    override fun initVM(): AlarmListViewModel {
        return getViewModel()
    }

    override fun startObserve() {
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        mViewModel.uiState.observe(viewLifecycleOwner, Observer {
            it?.let { uiModel ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).let { refresh ->
                    refresh.isRefreshing = uiModel.showLoading
                }
                uiModel.showSuccess.let {
                    // A refresh result replaces the whole list, for example after a resume, while
                    // a next-page result is appended after the existing rows.
                    if (uiModel.isRefresh) {
                        adapter.setList(it.list)
                    } else {
                        adapter.addData(it.list)
                    }
                    // The footer is first reset to idle, then switched to the end state when the
                    // view model reports no further pages, so later scrolls stop requesting data.
                    adapter.loadMoreModule.loadMoreComplete()
                    if (uiModel.showEnd) {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                }
                uiModel.showError?.let {
                    toast(it)
                }
            }
        })
    }

    /**
     * Reloads from the first page on every resume, so the list is fetched again after returning
     * from a detail screen.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onRefresh() {
        Logger.e("刷新数据")
        // The spinner is shown at once rather than waiting for the view model's first showLoading
        // emission.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        mViewModel.refresh()
    }

}
