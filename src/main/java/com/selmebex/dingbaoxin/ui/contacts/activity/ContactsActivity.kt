package com.selmebex.dingbaoxin.ui.contacts.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.selmebex.core.base.BaseVMActivity
import com.selmebex.core.utils.DensityUtil
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.custom.SpaceItemDecoration
import com.selmebex.dingbaoxin.exts.hideSoftInput
import com.selmebex.dingbaoxin.ui.contacts.adapter.ContactsSelectedAdapter
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.ui.contacts.database.ContactsDataBaseHelper
import com.selmebex.dingbaoxin.ui.contacts.fragment.ContactsSearchFragment
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.Serializable

/**
 * 通讯录选人：最近联系人、组织架构逐级浏览、按姓名搜索；
 * 确定后以 "data"（ArrayList<ContactsPersonInfo>）返回 RESULT_OK
 */
class ContactsActivity : BaseVMActivity<ContactsViewModel>() {

    lateinit var navController: NavController

    var searchFragment: ContactsSearchFragment? = null

    private lateinit var mLoadingView: LoadingView

    //底部已选人员头像
    private val mSelectedAdapter by lazy { ContactsSelectedAdapter() }

    //选择类型，见 ContactsViewModel.typeC2C / typeGroup
    private var mSelectType = ContactsViewModel.typeGroup
    //传入的已选中人员id
    private var mCheckedIds = arrayListOf<String>()
    //IM 选人：已在会话中的成员不能取消选中
    private var mFromIM = false

    companion object {
        private const val KEY_SELECT_TYPE = "selectType"
        private const val KEY_CHECKED_IDS = "checkedIds"
        private const val KEY_FROM_IM = "fromIM"

        /**
         * 选择联系人（H5），checkedIds 为页面上已选的人员，可取消
         */
        fun activityInvoke(
            activity: Activity,
            requestCode: Int,
            selectType: String,
            checkedIds: ArrayList<String> = arrayListOf()
        ) {
            val intent = Intent(activity, ContactsActivity::class.java)
            intent.putExtra(KEY_SELECT_TYPE, selectType)
            intent.putStringArrayListExtra(KEY_CHECKED_IDS, checkedIds)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 选择联系人（IM），oldMemberIds 为会话中已有的成员，默认选中且不可取消
         */
        fun activityInvokeFromIM(
            activity: Activity,
            requestCode: Int,
            selectType: String,
            oldMemberIds: ArrayList<String>
        ) {
            val intent = Intent(activity, ContactsActivity::class.java)
            intent.putExtra(KEY_SELECT_TYPE, selectType)
            intent.putStringArrayListExtra(KEY_CHECKED_IDS, oldMemberIds)
            intent.putExtra(KEY_FROM_IM, true)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_contacts

    override fun initVM(): ContactsViewModel = getViewModel()

    override fun getIntentExtra() {
        mSelectType = intent.getStringExtra(KEY_SELECT_TYPE) ?: ContactsViewModel.typeGroup
        mCheckedIds = intent.getStringArrayListExtra(KEY_CHECKED_IDS) ?: arrayListOf()
        mFromIM = intent.getBooleanExtra(KEY_FROM_IM, false)
    }

    override fun initView() {
        mViewModel.setSelectType(mSelectType)
        // adapter 与 dividerItem 须在第一次绑定前设置
        mBinding.setVariable(BR.viewModel, mViewModel)
        mBinding.setVariable(BR.adapter, mSelectedAdapter)
        val space = DensityUtil.dip2px(this, 2f)
        mBinding.setVariable(BR.dividerItem, SpaceItemDecoration(0, space, 0, space))
        // 单选时点中即返回，不需要底部确定栏
        if (mViewModel.isSingleSelected) {
            findViewById<View>(R.id.bottomBar).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { mViewModel.confirmSelected() }
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(BackClickListener(this))
        mLoadingView = LoadingView(findViewById<FrameLayout>(R.id.container))
        initNavigation()
        initSearchBar()
    }

    private fun initNavigation() {
        val hostFragment = supportFragmentManager.findFragmentById(R.id.container) as? NavHostFragment
            ?: NavHostFragment.create(R.xml.nav_contacts).also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        navController = hostFragment.navController
    }

    private fun initSearchBar() {
        findViewById<View>(R.id.view_search_cover).setOnClickListener(SearchBarClickListener(this))
        val etSearch = findViewById<EditText>(R.id.de_title)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                search(s?.toString() ?: "")
            }
        })
        etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.text.toString())
                hideSoftInput(v)
                true
            } else {
                false
            }
        }
    }

    private fun search(text: String) {
        val fragment = searchFragment ?: return
        if (!fragment.isHidden) {
            fragment.startSearch(text)
        }
    }

    /**
     * 显示/隐藏搜索页，搜索页盖在通讯录页面之上
     */
    fun showSearchFragment(show: Boolean) {
        val searchContainer = findViewById<FrameLayout>(R.id.searchContainer)
        val searchCover = findViewById<View>(R.id.view_search_cover)
        val etSearch = findViewById<EditText>(R.id.de_title)
        val fragment = searchFragment
        if (show) {
            if (fragment == null) {
                searchFragment = ContactsSearchFragment().also {
                    supportFragmentManager.beginTransaction().add(R.id.searchContainer, it).commitNow()
                }
            } else {
                supportFragmentManager.beginTransaction().show(fragment).commitNow()
                // 再次打开时标题栏同首次打开
                mViewModel.title.set("搜索")
                mViewModel.allSelectedVisible.set(if (mViewModel.isSingleSelected) View.GONE else View.VISIBLE)
            }
            searchContainer.visibility = View.VISIBLE
            searchCover.visibility = View.GONE
        } else {
            if (fragment != null) {
                supportFragmentManager.beginTransaction().hide(fragment).commitNow()
            }
            searchContainer.visibility = View.GONE
            searchCover.visibility = View.VISIBLE
            etSearch.setText("")
            etSearch.clearFocus()
            hideSoftInput(etSearch)
            // 恢复当前页面的标题栏
            if (navController.currentDestination?.id == R.id.contactsListFragment) {
                mViewModel.title.set(mViewModel.getCurrentDataList().name)
                mViewModel.allSelectedVisible.set(if (mViewModel.isSingleSelected) View.GONE else View.VISIBLE)
            } else {
                mViewModel.title.set(mViewModel.defaultTitle)
                mViewModel.allSelectedVisible.set(View.GONE)
            }
        }
    }

    override fun initData() {
        mViewModel.initDataList(mCheckedIds.map { ContactsPersonInfo(userid = it) }.toMutableList(), mFromIM)
    }

    override fun startObserve() {
        mViewModel.uiState.observe(this, Observer {
            if (it == null) return@Observer
            if (it.showLoading) {
                mLoadingView.show()
            } else {
                mLoadingView.hide()
            }
            val addSelected = it.addSelected
            val removeSelected = it.removeSelected
            when {
                addSelected != null -> {
                    if (!mSelectedAdapter.data.contains(addSelected)) {
                        mSelectedAdapter.addData(addSelected)
                    }
                    findViewById<RecyclerView>(R.id.rv_selected_member).scrollToPosition(mSelectedAdapter.itemCount - 1)
                }
                removeSelected != null -> mSelectedAdapter.remove(removeSelected)
                // 部门选择只通知刷新，按已选数据重建
                it.needRefreshBottomBar -> mSelectedAdapter.setList(ArrayList(mViewModel.selectedPersonData))
            }
            if (it.selectedConfirm) {
                returnSelected()
            }
        })
    }

    /**
     * 已选人员存入最近联系人，并返回给调用方
     */
    private fun returnSelected() {
        val selected = ArrayList(mViewModel.selectedPersonData)
        ContactsDataBaseHelper.saveSelectedList(selected)
        setResult(Activity.RESULT_OK, Intent().putExtra("data", selected as Serializable))
        finish()
    }

    /**
     * 返回：先关闭搜索，再逐级返回部门，最后不带结果关闭
     */
    fun onBack() {
        if (searchFragment?.isHidden == false) {
            showSearchFragment(false)
            return
        }
        if (navController.currentDestination?.id == R.id.contactsListFragment) {
            // 根部门不出栈，返回最近联系人
            if (mViewModel.dataList.size > 1) {
                mViewModel.popDataList()
            }
            navController.navigateUp()
            return
        }
        finish()
    }

    override fun onBackPressed() {
        onBack()
    }
}
