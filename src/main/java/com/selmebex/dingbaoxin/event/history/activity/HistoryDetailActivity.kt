/*
 * Shows a history event's detail pages in one browser fragment, with a pop-up menu in the title
 * bar that switches between several web pages for the same event. The launcher packs event type,
 * event id, device id and group id into the intent, and getIntentExtra reads them back, closing
 * the screen when type or id is missing. For alarm, drill and practice events, initData first asks
 * the view model for extra ids and builds the menu only after uiState reports success. Other types
 * build it at once. initMenuList fills the title array and the URL list, and a menu position
 * indexes into both.
 */
package com.selmebex.dingbaoxin.event.history.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.selmebex.core.base.BaseActivity
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.history.fragment.HistoryBrowserFragment
import com.selmebex.dingbaoxin.event.history.view.MenuData
import com.selmebex.dingbaoxin.event.history.view.PopMenu
import com.selmebex.dingbaoxin.event.history.viewmodel.HistoryDetailViewModel
import com.selmebex.dingbaoxin.web.WebUrlConstant

import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryDetailActivity: BaseActivity() {

    private val mHistoryViewModel: HistoryDetailViewModel by viewModel()

    lateinit var popMenu: PopMenu

    private var menuTitleList: Array<String>? = null
    /**
     * Created on first use with the first entry of mMenuUrlList, so it must not be touched before
     * initMenuList has added URLs. initMenuList always adds at least the shared chat-history URL
     * before it reaches the fragment.
     */
    private val mHistoryBrowserFragment: HistoryBrowserFragment by lazy { HistoryBrowserFragment(mMenuUrlList.get(0)) }

    private var eventId = ""
    private var deviceId = ""
    private var eventType = ""
    private var groupId = "'"

    companion object{
        private const val conEventId = "eventId"
        private const val coneEventType = "eventType"
        private const val conDeviceId = "deviceId"
        private const val coneGroupId = "groupId"
        /**
         * Lets callers write HistoryDetailActivity(context, type, id) to start the screen. Device
         * and group id default to empty strings, and all four values travel as Bundle strings
         * under the keys above.
         */
        operator fun invoke(context: Context, eventType: String, eventId: String, deviceId: String = "", groupId: String = "") {
            val intent = Intent(context, HistoryDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString(coneEventType, eventType)
            bundle.putString(conEventId, eventId)
            bundle.putString(conDeviceId, deviceId)
            bundle.putString(coneGroupId, groupId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val mAlarmTitleMenuList: Array<String> by lazy { resources.getStringArray(R.array.menu_title_alarm) }
    private val mYAYLTitleMenuList: Array<String> by lazy { resources.getStringArray(R.array.menu_title_yayl) }
    private val mXunJianTitleMenuList: Array<String> by lazy { resources.getStringArray(R.array.menu_title_xj) }
    private val mYHPCTitleMenuList: Array<String> by lazy { resources.getStringArray(R.array.menu_title_yhpc) }
    private val mWorkOrderTitleMenuList: Array<String> by lazy { resources.getStringArray(R.array.menu_title_work_order) }
    private val mSJPXTitleMenuList: Array<String> by lazy { resources.getStringArray(R.array.menu_title_sjpx) }


    /**
     * Holds one URL per menu entry, so pop-up position i loads entry i and shows title i. Entries
     * are only ever appended, never removed.
     */
    private val mMenuUrlList: MutableList<String> by lazy { mutableListOf() }

    //用于保存预案演练任务id
    var yaylId:String = ""
    //用于保存实践能力-科目id
    var sjpxModelId:String = ""
    //用于标记实践能力-是不是评估人
    var sjpxIsRater = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_event_history_detial
    }

    /**
     * Missing extras fall back to empty strings. An empty type or id shows a toast and calls
     * finish, but this method still returns normally to its caller.
     */
    override fun getIntentExtra() {
        val bundle = intent.extras
        bundle?.let {
            eventType = bundle.getString(coneEventType, "")
            eventId = bundle.getString(conEventId, "")
            deviceId = bundle.getString(conDeviceId, "")
            groupId = bundle.getString(coneGroupId, "")
        }
        if (eventType.isEmpty() || eventId.isEmpty()) {
            toast("传入参数异常", false)
            finish()
        }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.btn_right_layout).run {
            visibility = View.VISIBLE
            val rightIcon = this@HistoryDetailActivity.findViewById<ImageView>(R.id.iv_btn_right)
            rightIcon.visibility = View.VISIBLE
            rightIcon.setImageResource(R.drawable.more)
            rightIcon.setOnClickListener { showMenu() }
        }
        findViewById<TextView>(R.id.tv_titlebar_title).text = "详情"
    }

    /**
     * Picks the title array and the event-specific URLs by eventType, then appends the shared
     * chat-history URL. It then sets the title to the first entry and puts the browser fragment
     * into the content container. An unlisted type sets no title array, so only the chat URL is
     * added and showMenu returns without showing anything.
     */
    private fun initMenuList(){
        when(eventType){
            "EVENT_GD" -> {
                menuTitleList = mWorkOrderTitleMenuList
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.workOrderDetailWebUrl, mapOf("workorderId" to eventId)))
            }
            "EVENT_BJ" -> {
                menuTitleList = mAlarmTitleMenuList
                // The same mutable map is reused for all four alarm URLs. deviceId is put into it
                // only inside the last call, after the first three URLs are built, so only the
                // history-alarm page receives it.
                val parmas = mutableMapOf("alarmId" to eventId)
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.alarmDetailWebUrl, parmas))                 //详情
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.alarmTimeLineWebUrl, parmas))               //报警过程
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.alarmMoveLineWebUrl, parmas))               //处理过程
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.alarmDeviceHistoryWebUrl, parmas.apply {
                    put("deviceId", deviceId)
                }))            //历史告警
            }
            "EVENT_YHPC" -> {
                menuTitleList = mYHPCTitleMenuList
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.addUrlParams(WebUrlConstant.hiddenDangerHandleWebUrl, mapOf("source" to "detail", "checkId" to eventId))))                  //检查处理详情
            }
            "EVENT_XJ" -> {
                menuTitleList = mXunJianTitleMenuList
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.addUrlParams(WebUrlConstant.inspectionDetailWebUrl, mapOf("source" to "detail", "inspectionId" to eventId))))
            }
            "EVENT_YAYL" -> {
                menuTitleList = mYAYLTitleMenuList
                val yaylInfo = mHistoryViewModel.mYAYLInfo
                var source:String = "detail"
                //如果是评估人并且在30天内
                if (yaylInfo != null && yaylInfo.assessor.contains(YmyUserManager.user.userId) && System.currentTimeMillis() - yaylInfo.openTime * 1000 < 30L * 24 * 60 * 60 * 1000) {
                    source = "assessment"
                }
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.yaylDetailWebUrl, mapOf("planDrillId" to yaylId, "closeButton" to "no", "source" to source)))
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.yaylMoveLineWebUrl, mapOf("practicalId" to yaylId)))
            }
            "EVENT_SJPX" -> {
                menuTitleList = mSJPXTitleMenuList
                // isAssessmentor is sent as 1 for a rater and 0 otherwise. questionId carries the
                // model id copied from the view model in initData.
                mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.sjpxResultWebUrl, mapOf("questionId" to sjpxModelId, "groupId" to groupId, "isAssessmentor" to if (sjpxIsRater) 1 else 0)))
            }
        }
        //公共的
        mMenuUrlList.add(WebUrlConstant.addUrlParams(WebUrlConstant.yaylIMChatHistory, mapOf("groupId" to groupId, "userId" to YmyUserManager.user.userId)))

        //显示第一项
        menuTitleList?.let {
            findViewById<TextView>(R.id.tv_titlebar_title).setText(it.get(0))
        }
        //填充fragment
        val beginTransaction = supportFragmentManager.beginTransaction()
        // The fragment loads its own first URL. Later menu choices reuse this same fragment
        // instance through loadUrl instead of another transaction.
        beginTransaction.replace(R.id.content, mHistoryBrowserFragment)
        beginTransaction.commit()
    }

    /**
     * Returns early until initMenuList has set a title array, for example while the view model
     * request is still running. The pop-up is built once, on the first tap, with the first item
     * marked selected, and is reused on later taps.
     */
    fun showMenu(){
        if (menuTitleList == null)
            return
        if (!this::popMenu.isInitialized) {
            val data = mutableListOf<MenuData>()
            menuTitleList?.forEach { data.add(MenuData(it)) }
            data[0].selected = true
            popMenu = PopMenu(this@HistoryDetailActivity, data)
            popMenu.initMenu(object : PopMenu.MenuClickListener {
                override fun onItemClick(position: Int) {
                    // Loads the URL at the clicked position into the existing fragment, then shows
                    // the title at the same position.
                    loadUrl(mMenuUrlList[position])
                    //更改标题
                    menuTitleList?.let {
                        findViewById<TextView>(R.id.tv_titlebar_title).setText(it.get(position))
                    }

                }
            })
        }
        popMenu.showMenu(findViewById<ImageView>(R.id.iv_btn_right))
    }

    ///加载网页
    private fun loadUrl(url: String){
        mHistoryBrowserFragment.loadUrl(url)
    }

    /**
     * On success, the observer copies the needed id from the view model and then builds the menu.
     * toString on a null field yields the text null. On error, only a toast is shown for the three
     * fetched types and the menu stays unbuilt, so the more button does nothing.
     */
    override fun initData() {
        mHistoryViewModel.uiState.observe(this, Observer {
            it?.let { _->
                it.isSuccess()?.let {
                    when(eventType){
                        "EVENT_BJ" -> deviceId = mHistoryViewModel.mAlarmToImInfo?.deviceId.toString()
                        "EVENT_YAYL" -> yaylId = mHistoryViewModel.mYAYLInfo?.id.toString()
                        "EVENT_SJPX" -> {
                            // Both values are read later by initMenuList, so they must be set
                            // before the call below.
                            mHistoryViewModel.sjpxInfo?.let {
                                sjpxModelId = it.modelId
                                sjpxIsRater = it.isRater()
                            }
                        }
                    }
                    // Runs only after the ids above are stored, because the drill, practice and
                    // alarm URLs are built from them.
                    initMenuList()
                }
                it.isError()?.let {
                    when(eventType){
                        "EVENT_BJ" -> toast("获取报警详情信息失败",false)
                        "EVENT_YAYL" -> toast("获取预案演练详情信息失败", false)
                        "EVENT_SJPX" -> toast("获取实践能力详情信息失败", false)
                    }
                }
            }

        })

        //动态获取url
        when(eventType){
            "EVENT_BJ" -> mHistoryViewModel.getAlarmInfo(eventId)          //用于获取deviceId
            "EVENT_YAYL" -> mHistoryViewModel.getYAYLInfo(eventId)         //用于获取planDrillId，也是 practicalId
            "EVENT_SJPX" -> mHistoryViewModel.getSJPXInfo(eventId)         //用于获取questionId
            else -> initMenuList()
        }
    }
}
