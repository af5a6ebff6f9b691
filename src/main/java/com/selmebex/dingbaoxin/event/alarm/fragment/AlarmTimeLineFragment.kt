/*
 * Shows an alarm's timeline inside an embedded H5 web page. The fragment reads the alarm id from
 * its arguments into a ViewModel it shares with its host activity, asks that ViewModel for the
 * timeline, and converts each returned item into the web form kept in timeLineData. Data reaches
 * the page only after the page sends a fetchAllDatas notification. From then on needSetData stays
 * true, so each later ViewModel update is pushed straight away. A refresh reloads the page URL.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.Refresher
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmDetailViewModel
import com.selmebex.dingbaoxin.net.response.AlarmTimeLineItemForWeb
import com.selmebex.dingbaoxin.web.WebUrlConstant
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class AlarmTimeLineFragment : BaseFragment(), Refresher {
    private val mAlarmDetailViewModel by lazy {
        getSharedViewModel<AlarmDetailViewModel>()
    }
    private lateinit var customH5WebView: CustomH5WebView
    /**
     * False until the page first reports it is ready. Nothing in this class sets it back to false.
     */
    private var needSetData: Boolean = false
    private var timeLineData: ArrayList<AlarmTimeLineItemForWeb> = ArrayList()
    private val jsFetchAllDatas = "fetchAllDatas"

    companion object {

        const val ALARMID = "alarmid"

        fun newInstance(bundleExtra: Bundle = Bundle()): AlarmTimeLineFragment {
            return AlarmTimeLineFragment().apply {
                arguments = bundleExtra
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_alarm_timeline
    }

    override fun initView() {
    }

    override fun initData() {
        // With no arguments the activity is asked to finish. With arguments but no id, the
        // ViewModel's alarmId is left unchanged. In both cases the timeline request below still
        // runs.
        arguments?.also { bundle ->
            bundle.getString(ALARMID)?.let {
                mAlarmDetailViewModel.alarmId = it
            }
        } ?: activity?.finish()
        mAlarmDetailViewModel.getAlarmTimeLine()
        mAlarmDetailViewModel.uiState.observe(this) {
            it?.showSuccessTimeLine?.let {
                // The list is replaced rather than appended to, so a repeated emission does not
                // duplicate entries.
                timeLineData.clear()
                it.forEach { item ->
                    timeLineData.add(item.changeToAlarmTimeLineItemForWeb())
                }
                if (needSetData) {
                    setTimeLineData()
                }
            }
        }
        // This needs the fragment's view, so it must run after the view exists; requireView throws
        // otherwise.
        initWebView(requireActivity(), requireView().findViewById(R.id.container), WebUrlConstant.alarmTimeLineWebUrl)
    }

    private fun initWebView(act: Activity, rootView: FrameLayout, url: String) {
        customH5WebView = CustomH5WebView(act)
        customH5WebView.initWebView(rootView, url)
        customH5WebView.jsState.observe(this) {
            if (it.eventName == "${jsFetchAllDatas}_Notification") {
                needSetData = true
                setTimeLineData()
            }
        }
    }

    override fun onRefresh() {
        loadUrl()
    }

    private fun loadUrl() {
        customH5WebView.loadUrl(WebUrlConstant.alarmTimeLineWebUrl)
    }

    private fun setTimeLineData() {
        // An empty timeline pushes nothing, so the page receives data only once items exist.
        if (timeLineData.isEmpty()) {
            return
        }
        val responseMap = mapOf(
            "result" to this.timeLineData
        )
        // The round trip through a JSON string turns the map and its item objects into a fastjson
        // JSONObject shaped like {"result":[...]}. That object is what callWebFunction is given.
        val data = JSON.parseObject(JSON.toJSONString(responseMap))
        customH5WebView.callWebFunction(jsFetchAllDatas, data)
    }
}
