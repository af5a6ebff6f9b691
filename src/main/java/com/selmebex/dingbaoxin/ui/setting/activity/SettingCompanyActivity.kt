/*
 * Lets the user switch their current unit from a list. initView sets up the list, its click
 * handler and a LoadingView over the container. initData first shows only the current unit, then
 * observes netUiLiveData, then asks the view model for the user's units. Each emitted state shows
 * or hides the loader, replaces the list when data is present and toasts any error. Tapping a row
 * stores that unit in YmyUserManager and closes the screen.
 */
package com.selmebex.dingbaoxin.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmebex.core.base.BaseActivity
import com.selmebex.core.user.CompanyInfo
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.aop.AopOnclick
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.ui.setting.adapter.CompanyAdapter
import com.selmebex.dingbaoxin.ui.setting.viewmodel.SettingCompanyViewModel
import org.koin.android.ext.android.inject

/**
 * 切换单位
 * */
class SettingCompanyActivity : BaseActivity() {

    /**
     * This is created in initView and read by the netUiLiveData observer, so initView must run
     * before initData or the first emission throws.
     */
    lateinit var loadingView: LoadingView

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting_company
    }

    /**
     * Koin resolves the view model on first access, which happens in initData.
     */
    private val mSettingCompanyViewModel: SettingCompanyViewModel by inject()

    private val mCompanyAdapter by lazy { CompanyAdapter() }

    override fun initView() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_titlebar_title).text = "切换单位"

        // Picking a row saves that company's id and name as the user's current unit, then closes
        // the screen.
        mCompanyAdapter.setOnItemClickListener { _, _, position ->
            val companyInfo = mCompanyAdapter.data[position]
            YmyUserManager.setUserCompany(companyInfo.companyId, companyInfo.companyName)
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_company).adapter = mCompanyAdapter
        findViewById<RecyclerView>(R.id.rv_company).layoutManager = LinearLayoutManager(this)

        loadingView = LoadingView(findViewById<FrameLayout>(R.id.container))
    }

    override fun initData() {
        // The current unit, rebuilt from YmyUserManager.user, is shown until the user's units load.
        val currentCompanyInfo = CompanyInfo(YmyUserManager.user.companyId, YmyUserManager.user.companyName)
        mCompanyAdapter.setList(mutableListOf<CompanyInfo>().apply { add(currentCompanyInfo) })
        mSettingCompanyViewModel.netUiLiveData.observe(this) {
            if (it.isLoading) loadingView.show() else loadingView.hide()
            // A non-null list replaces the seeded entry entirely, so the current unit stays
            // visible only if the returned list contains it. A state with null data leaves the
            // shown list unchanged.
            it.data?.let { list -> mCompanyAdapter.setList(list) }
            it.errorMessage?.let { msg -> toast(msg, false) }
        }
        // Each initData call sends one request, and its loading, data and error states come back
        // only through the observer registered above.
        mSettingCompanyViewModel.getUserCompanyList()
    }

    companion object {
        @AopOnclick
        operator fun invoke(context: Context) {
            val intent = Intent(context, SettingCompanyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
