/*
 * Shows a paged, pull-to-refresh list of work orders that arrive as AlarmListItem objects from
 * WorkOrderListViewModel and are drawn by WorkOrderListItemBinder. initView binds the adapter and
 * view model to the layout and configures paging and row clicks. startObserve turns each uiState
 * into list, spinner and footer changes. onResume triggers a fresh first-page load each time the
 * fragment becomes visible again.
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
import com.selmebex.dingbaoxin.ui.fragments.daily.listitembinders.WorkOrderListItemBinder
import com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WorkOrderListFragment : BaseVMFragment<WorkOrderListViewModel>(), Refresher {

    /**
     * Shared by the layout binding, the click handler and startObserve, so all of them see the
     * same row data.
     */
    private val adapter = LoadMoreBinderAdapter()

    companion object {
        fun newInstance(): WorkOrderListFragment = WorkOrderListFragment()
    }

    override fun initVM(): WorkOrderListViewModel {
        return getViewModel()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_work_order_list_tab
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
            // Work orders use the AlarmListItem type, so only this binder decides how a row looks.
            addItemBinder(AlarmListItem::class.java, WorkOrderListItemBinder())
            animationEnable = true
            loadMoreModule.apply {
                // loadMore fires when the end of the list is reached, but not while the rows fit
                // on one screen.
                setOnLoadMoreListener { loadMore() }
                isAutoLoadMore = true
                isEnableLoadMoreIfNotFullPage = false
            }

            setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as AlarmListItem
                jumpToAlarmDetail(item)
            }
        }
    }

    private fun jumpToAlarmDetail(item: AlarmListItem) {
        // Uses the same routing as alarms: status 5 goes to AlarmDetailConductActivity and every
        // other value goes to AlarmDetailActivity.
        if (item.status != 5) {
            context?.let { AlarmDetailActivity.invoke(it, item) }
        } else {
            context?.let { AlarmDetailConductActivity.invoke(it, item) }
        }
    }

    override fun initData() {
    }

    private fun loadMore() = mViewModel.loadData()

    override fun startObserve() {
        // Each emission is handled in full, and the spinner follows showLoading before the rows
        // change.
        mViewModel.uiState.observe(viewLifecycleOwner, Observer {
            it?.let { uiModel ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).let { refresh ->
                    refresh.isRefreshing = uiModel.showLoading
                }
                uiModel.showSuccess.let {
                    // isRefresh picks the action: setList drops the old rows, while addData keeps
                    // them and adds the new page after them.
                    if (uiModel.isRefresh) {
                        adapter.setList(it.list)
                    } else {
                        adapter.addData(it.list)
                    }
                    adapter.loadMoreModule.loadMoreComplete()
                    // loadMoreEnd comes after loadMoreComplete, so the last page leaves the footer
                    // in its end state instead of idle.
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

    override fun onResume() {
        super.onResume()
        // Each return to this tab or screen restarts paging from the first page.
        onRefresh()
    }

    override fun onRefresh() {
        Logger.e("刷新数据")
        // The spinner is set by hand here, so a manual pull and a resume show the same feedback.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        mViewModel.refresh()
    }
}
