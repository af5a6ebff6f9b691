/*
 * Shows one department from the shared ContactsViewModel as a single list, with its members first
 * and then its sub-departments. initData reads the current department from the ViewModel. Tapping
 * a sub-department adds it to the ViewModel and navigates to a new instance of this same fragment.
 * Each level therefore relies on the shared ViewModel to know which department to show. The
 * observer rebuilds or redraws the list when the ViewModel asks for a refresh.
 */
package com.selmebex.dingbaoxin.ui.contacts.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.selmebex.core.base.BaseVMFragment
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.adapter.ContactsListAdapter
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsDepartmentInfo
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsInfo
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * 显示部门（包括子部门）下的人员列表，部门本身可能会有人员存在，所以这里会区分人和部门显示
 */
class ContactsDepartmentListFragment :
    BaseVMFragment<ContactsViewModel>() {
    private val mContactsListAdapter by lazy {
        ContactsListAdapter(mViewModel)
    }

    lateinit var data: ContactsDepartmentInfo
    lateinit var allDataList: List<ContactsInfo>

    override fun getLayoutResId() = R.layout.fragment_contacts_department_list
    override fun initVM(): ContactsViewModel {
        return getSharedViewModel()
    }

    override fun initView() {
        // The select-all control is shown only in multi-select mode.
        if (mViewModel.isSingleSelected.not()) {
            mViewModel.allSelectedVisible.set(View.VISIBLE)
        }

        mBinding.setVariable(BR.viewModel, mViewModel)
        mBinding.setVariable(BR.adapter, mContactsListAdapter)
        mContactsListAdapter.setOnItemClickListener { _, _, position ->
            val data = allDataList[position]
            if (data is ContactsDepartmentInfo) {
                jumpToSub(data)
            }
        }
    }

    override fun initData() {
        data = mViewModel.getCurrentDataList()
        mViewModel.title.set(data.name)

        if (data.id.isNotEmpty()) {
            // Members are added before sub-departments, so all people appear above all
            // departments.
            val list = mutableListOf<ContactsInfo>()
            data.departmentMembers?.let { list.addAll(it) }
            data.sub_sectors?.let { list.addAll(it) }
            allDataList = list
            mContactsListAdapter.setList(allDataList)
        }
    }

    override fun startObserve() {
        // Removing the observer first keeps this one instance from being registered twice when
        // startObserve runs again.
        mViewModel.uiState.removeObserver(observer)
        mViewModel.uiState.observe(this, observer)
    }

    private val observer = Observer<ContactsViewModel.ContactsUiModel> {
        if (it == null) return@Observer
        if (it.needRefreshList) {
            // If initData skipped the list because the department id was empty, it is tried again
            // here.
            if (!::allDataList.isInitialized) {
                initData()
            }
            mContactsListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 跳转到子部门
     */
    private fun jumpToSub(data: ContactsDepartmentInfo) {
        // This must happen before navigate, because the new fragment's initData reads
        // getCurrentDataList.
        mViewModel.addDataList(data)
        view?.also {
            Navigation.findNavController(it)
                .navigate(R.id.action_contactsListFragment_self)
        }
    }
}
