/*
 * Shows the recent-contacts list from the shared ContactsViewModel, with an alphabet IndexBar tied
 * to the same RecyclerView. initView sets the title, the navigation entry and the index bar's
 * layout manager. initData then loads mShowLatelyListData into both the adapter and the index bar.
 * Whenever uiState reports needRefreshList, initData runs again and reloads both.
 */
package com.selmebex.dingbaoxin.ui.contacts.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmebex.core.base.BaseVMFragment
import com.selmebex.core.widget.indexlib.indexbar.widget.IndexBar
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.adapter.ContactsListAdapter
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class ContactsLatelyListFragment : BaseVMFragment<ContactsViewModel>() {
    /**
     * getSharedViewModel scopes the ViewModel to the host activity, so list data and selections
     * are shared with the other contacts fragments.
     */
    override fun initVM(): ContactsViewModel =
        getSharedViewModel()

    private val mContactsListAdapter by lazy {
        ContactsListAdapter(
            mViewModel,
            ContactsListAdapter.view_type_search
        )
    }

    override fun getLayoutResId(): Int = R.layout.fragment_contacts_lately_list

    override fun initView() {
        mViewModel.title.set(mViewModel.defaultTitle)
        mViewModel.allSelectedVisible.set(View.GONE)
        val goDepartmentList = requireView().findViewById<FrameLayout>(R.id.fl_go_department_list)
        // Tapping this entry switches to the full contacts list through the navigation graph
        // action.
        goDepartmentList.setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.action_contactsLatelyListFragment_to_contactsListFragment)
        }
        mBinding.setVariable(BR.adapter, mContactsListAdapter)
        // Real indexing starts switched off here; initData turns it on once the list is available.
        val indexBar = requireView().findViewById<IndexBar>(R.id.contact_indexBar)
            .setNeedRealIndex(false)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView);
        // The cast requires the layout to give the RecyclerView a LinearLayoutManager; any other
        // manager throws ClassCastException here.
        indexBar.setLayoutManager(recyclerView.layoutManager as LinearLayoutManager) //设置RecyclerView的LayoutManager
    }

    override fun initData() {
        val mShowLatelyListData = mViewModel.mShowLatelyListData
        mContactsListAdapter.setList(mShowLatelyListData)
        // Gives the index bar the same list as the adapter, flagged as already sorted and with
        // real indexing enabled, then redraws it.
        requireView().findViewById<IndexBar>(R.id.contact_indexBar)
            .setSourceDatasAlreadySorted(true)
            .setNeedRealIndex(true)
            .setSourceDatas(mShowLatelyListData).invalidate()
        // The notice is hidden only when there is data; an empty list leaves it as it already was.
        if (mShowLatelyListData.isNotEmpty()) {
            val tvNotice = requireView().findViewById<TextView>(R.id.tv_notice)
            tvNotice.visibility = View.GONE
        }
    }

    override fun startObserve() {
        mViewModel.uiState.observe(this, Observer {
            if (it?.needRefreshList == true) {
                initData()
            }
        })
    }
}
