/*
 * Shows one alarm, passed in through the launching Intent, as a header above a list of the
 * device's past alarms, and lets the user take the alarm. Three view models feed it. The screen's
 * own view model loads the device history, AlarmHandleViewModel takes the alarm, and
 * AlarmDetailViewModel checks the current user's state and fetches a fresh copy of the alarm. Each
 * reports back through a uiState observer, and both a successful take and an already-taken state
 * lead to the conduct screen. The alarm item is a lateinit field, so it must be read from the
 * Intent before the header and data setup use it.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseBinderAdapter
import com.selmebex.core.base.BaseVMActivity
import com.selmebex.core.base.getColorCompat
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.GridItemDecoration
import com.selmebex.dingbaoxin.databinding.HeaderAlarmDetailBinding
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmDetailViewModel
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmHandleViewModel
import com.selmebex.dingbaoxin.event.alarm.viewmodel.DeviceHistoryViewModel
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AlarmDetailActivity : BaseVMActivity<DeviceHistoryViewModel>() {

    companion object {
        private const val PARAMS = "params"
        private const val DATA = "AlarmListItem"

        /**
         * Lets callers write AlarmDetailActivity(context, item) to launch the screen; the item
         * travels inside a nested Bundle under PARAMS, together with the action marker that
         * getIntentExtra checks.
         */
        operator fun invoke(context: Context, alarmListItem: AlarmListItem) {
            val intent = Intent(context, AlarmDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("action", "ACTION_ALARM")
            bundle.putSerializable(DATA, alarmListItem)
            intent.putExtra(PARAMS, bundle)
            context.startActivity(intent)
        }
    }

    private var customH5WebView: CustomH5WebView? = null

    override fun initVM(): DeviceHistoryViewModel {
        return getViewModel<DeviceHistoryViewModel>()
    }

    private lateinit var mAlarmListItem: AlarmListItem
    private val mAlarmHandleViewModel: AlarmHandleViewModel by inject()
    private val alarmDetailViewModel: AlarmDetailViewModel by inject()
    private lateinit var mHeaderAlarmDetailBinding: HeaderAlarmDetailBinding

    /**
     * Finishes when the PARAMS bundle is absent, reads the item only when the action is
     * ACTION_ALARM, and then starts the current-user check keyed by the item's alarmId.
     */
    override fun getIntentExtra() {
        if (!intent.hasExtra(PARAMS)) {
            finish()
            return
        }
        val bundle = intent.getBundleExtra(PARAMS)
        val action = bundle.getString("action")
        if (action == "ACTION_ALARM") {
            mAlarmListItem = bundle.getSerializable(DATA) as AlarmListItem
        }
        getAlarmInfo()
    }

    private fun getAlarmInfo() {
        alarmDetailViewModel.alarmId = mAlarmListItem.alarmId
        alarmDetailViewModel.getCurrentUserAlarmInfo()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_alarm_detail
    }

    /**
     * Holds two header views followed by the history rows.
     */
    private val alarmHistoryAdapter = BaseBinderAdapter()
    private val dividerItemDecoration: GridItemDecoration by lazy {
        GridItemDecoration(
            ColorDrawable(getColorCompat(R.color.gray9b9b9b)),
            1
        )
    }

    override fun initView() {
        mBinding.setVariable(BR.adapter, alarmHistoryAdapter)
        mBinding.setVariable(BR.dividerItem, dividerItemDecoration)
        mBinding.setVariable(BR.viewModel, mViewModel)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        // The result arrives through the AlarmHandleViewModel observer, which moves on to the
        // conduct screen when it sees successHandle.
        findViewById<TextView>(R.id.btn_right).setOnClickListener {
            mAlarmHandleViewModel.handleAlarm()
        }
        initHeaderView()
    }

    /**
     * Inflates the alarm detail header and the history title header and adds both to the history adapter.
     */
    private fun initHeaderView() {
        // Inflated with no parent and attachToRoot false because the adapter attaches it as a
        // header; the binding is kept so the observer can rebind a fresh item and initData can
        // reach webRoot.
        val headerAlarmDetailBinding: HeaderAlarmDetailBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.header_alarm_detail, null, false)

        headerAlarmDetailBinding.setVariable(BR.alarmListItem, mAlarmListItem)
        headerAlarmDetailBinding.setVariable(BR.presenter, AlarmListPresenter)

        mHeaderAlarmDetailBinding = headerAlarmDetailBinding
        val headerAlarmDetailRecord = layoutInflater.inflate(R.layout.header_alarm_history_title, null)
        // Rows of class DeviceHistoryAlarmResponseItem are drawn by DeviceHistoryBinder; the
        // headers appear in the order added, alarm details first and then the history title.
        alarmHistoryAdapter.addItemBinder(DeviceHistoryAlarmResponseItem::class.java, DeviceHistoryBinder())
        alarmHistoryAdapter.addHeaderView(mHeaderAlarmDetailBinding.root)
        alarmHistoryAdapter.addHeaderView(headerAlarmDetailRecord)
    }

    /**
     * Copies the item's ids into the view models before loading, and needs
     * mHeaderAlarmDetailBinding from initHeaderView for the web view container.
     */
    override fun initData() {
        mViewModel.deviceId = mAlarmListItem.deviceId
        mAlarmHandleViewModel.alarmId = mAlarmListItem.alarmId
        mViewModel.loadData()
        initWebView(this, mHeaderAlarmDetailBinding.webRoot, "https://h5.company.example/map/home?test=1&loadData=1")
    }

    override fun startObserve() {
        mViewModel.uiState.observe(this, { uiModel ->
            uiModel?.run {
                uiModel.showSuccess?.let {
                    // Each success payload is appended to the rows already shown, not swapped in.
                    alarmHistoryAdapter.addData(it)
                }
                uiModel.showError?.let { toast(it) }
            }
        })
        mAlarmHandleViewModel.uiState.observe(this, { uiModel ->
            uiModel?.run {
                uiModel.successHandle?.let {
                    jumpToAlarmConduct()
                }
                uiModel.showError?.let { toast(it) }
            }
        })
        alarmDetailViewModel.uiState.observe(this, { uiModel ->
            uiModel?.run {
                // A value of 0 shows a toast and jumps to the conduct screen, a value of 1 stays
                // here, and null does nothing.
                if (uiModel.showSuccessCurrentUserInfo != null && !(uiModel.showSuccessCurrentUserInfo == 1)) {
                    toast("您已接警")
                    jumpToAlarmConduct()
                }
                uiModel.showSuccessInfo?.let {
                    // Only the header binding gets the fresh item; mAlarmListItem keeps the one
                    // from the Intent, which is what jumpToAlarmConduct passes on.
                    alarmDetailViewModel.mAlarmListItem = it
                    mHeaderAlarmDetailBinding.alarmListItem = alarmDetailViewModel.mAlarmListItem
                }
                uiModel.showError?.let { toast(it) }
            }
        })
    }

    /**
     * Sets the item's status to 2 before handing it to the conduct screen, then finishes so this
     * screen leaves the back stack.
     */
    fun jumpToAlarmConduct() {
        mAlarmListItem.status = 2
        AlarmDetailConductActivity(this, mAlarmListItem)
        finish()
    }

    /**
     * 创建替代 WebView
     */
    private fun initWebView(act: Activity, rootView: FrameLayout, url: String) {
        //实例化
        customH5WebView = CustomH5WebView(act)
        //加载网页
        customH5WebView!!.initWebView(rootView, url)
    }
}
