/*
 * Runs a name search over contacts and lists the results, sharing ContactsViewModel with the other
 * contacts fragments. initView binds the ViewModel and adapter, attaches a LoadingView to the root
 * layout and puts the ViewModel into search state. Hiding the fragment clears the list and leaves
 * search state, and showing it enters search state again. startSearch queries off the main thread
 * and fills the adapter, while the uiState observer toggles the loading overlay and redraws the
 * list on request.
 */
package com.selmebex.dingbaoxin.ui.contacts.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.selmebex.core.base.BaseVMFragment
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.ui.contacts.adapter.ContactsListAdapter
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class ContactsSearchFragment : BaseVMFragment<ContactsViewModel>() {

    /**
     * Set in initView; the uiState observer calls show or hide on it, so an emission before
     * initView would throw UninitializedPropertyAccessException.
     */
    lateinit var mLoadingView: LoadingView

    override fun initVM(): ContactsViewModel =
        getSharedViewModel()

    private val mContactsListAdapter by lazy {
        ContactsListAdapter(
            mViewModel,
            ContactsListAdapter.view_type_search
        )
    }

    override fun getLayoutResId(): Int = R.layout.fragment_contacts_department_list

    override fun initView() {
        // The select-all control is made visible only in multi-select mode; in single-select mode
        // it keeps whatever visibility it already had.
        if (!mViewModel.isSingleSelected) {
            mViewModel.allSelectedVisible.set(View.VISIBLE)
        }
        mViewModel.title.set("搜索")
        mBinding.setVariable(BR.viewModel, mViewModel)
        mBinding.setVariable(BR.adapter, mContactsListAdapter)
        val rootLayout = requireView().findViewById<FrameLayout>(R.id.root_layout)
        mLoadingView = LoadingView(rootLayout)
        mViewModel.setSearchState(true)
    }

    override fun initData() {

    }

    override fun startObserve() {
        mViewModel._uiState.observe(this, Observer {
            if (it != null) {
                if (it.showLoading) {
                    mLoadingView.show()
                } else {
                    mLoadingView.hide()
                }
                if (it.needRefreshList) {
                    mContactsListAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            // Clearing the list on hide means that reopening search starts empty instead of
            // showing old results.
            mContactsListAdapter.setList(ArrayList())
            mViewModel.setSearchState(false)
        } else {
            mViewModel.setSearchState(true)
        }
    }

    fun startSearch(text: String) {
        // The query runs on Dispatchers.IO and await resumes on the main dispatcher of
        // lifecycleScope, so setList and the view changes happen on the UI thread.
        lifecycleScope.launch {
            val job = async(Dispatchers.IO) {
                mViewModel.searchPersonByName(text)
            }
            val contactsInfoList = job.await()
            mContactsListAdapter.setList(contactsInfoList)
            // An empty result shows the notice with a no-results message; otherwise the notice is
            // made invisible but keeps its layout space.
            if (contactsInfoList.isEmpty()) {
                val tvNotice = requireView().findViewById<TextView>(R.id.tv_notice)
                tvNotice.visibility = View.VISIBLE
                tvNotice.text = "搜索无结果"
            } else {
                val tvNotice =
                    requireView().findViewById<TextView>(R.id.tv_notice)
                tvNotice.visibility = View.INVISIBLE
            }
        }
    }

}
