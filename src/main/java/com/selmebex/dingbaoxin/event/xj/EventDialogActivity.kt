/*
 * Shows a bottom CustomDialog chosen by the launch extras and finishes the activity once that
 * dialog goes away. onCreate reads the action code, event type and handover id, then starts
 * observing EventToImManager.uiState. onResume builds the dialog once: either the work-order pager
 * (select page then form) or the handover list with a title. The pages write selections and the
 * title into this activity's fields and call the shared EventToImManager. Results come back
 * through the observer, which shows toasts, toggles loading and dismisses the dialog on success;
 * the dismiss listener then finishes the activity.
 */
package com.selmebex.dingbaoxin.event.xj

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dbx.helper.ImHelper
import com.orhanobut.logger.Logger
import com.selmebex.core.base.RootActivity
import com.selmebex.core.base.getColorCompat
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.event.adapter.ConductPagerAdapter
import com.selmebex.dingbaoxin.event.yayl.seekBarChangeListener
import com.selmebex.dingbaoxin.exts.hideSoftInput
import com.selmebex.dingbaoxin.exts.showSoftInput
import com.selmebex.dingbaoxin.manager.EventToImManager
import org.koin.android.ext.android.inject

/**
 * 巡检、隐患排查、普通群转工单与交接班的弹窗界面：巡检、隐患排查先选设备或项目，再填工单；普通群只填工单；
 * 交接班确认选中的聊天记录并填写标题
 */
class EventDialogActivity : RootActivity() {
    /**
     * Resolved lazily through Koin; this one manager supplies the selectable items, the handover
     * messages and the result stream.
     */
    private val mEventToImManager: EventToImManager by inject()

    /**
     * -1 stands for no known action, which makes onResume log and finish.
     */
    private var stateCode = -1
    private var eventType = ""
    private var handoverId = ""

    private lateinit var customDialog: CustomDialog
    private lateinit var loadingView: LoadingView
    private lateinit var viewpager: ViewPager
    private lateinit var de_title: EditText
    /**
     * Filled in the fixed order of the form's eight checkboxes; position i pairs with
     * workOrderReasonNumberList[i].
     */
    private val checkboxList = ArrayList<CheckBox>()
    /**
     * Reason numbers go by checkbox position: checking the first and third boxes yields "1,3".
     */
    private val workOrderReasonNumberList = arrayOf(1, 2, 3, 4, 5, 6, 7, 8)

    /** 选中的设备或项目：id 以逗号分隔，描述逐条编号 */
    private var selectedItemStr = ""
    private var selectedItemDescStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras keep the defaults above, and onResume then finishes.
        intent.extras?.let {
            stateCode = it.getInt(ACTIONCODE, -1)
            eventType = it.getString(EVENT_TYPE, "")
            handoverId = it.getString(HANDOVER_ID, "")
        }
        startObserve()
    }

    private fun startObserve() {
        mEventToImManager.uiState.observeOneOff(this) { uiModel ->
            if (uiModel == null || !::customDialog.isInitialized) return@observeOneOff
            uiModel.successEventToWorkOrder?.let {
                toast("转工单完成")
                // Dismissing triggers the listener set in onResume, which finishes the activity.
                customDialog.dismiss()
            }
            uiModel.successCreateHandover?.let {
                toast("提交交班成功")
                customDialog.dismiss()
            }
            uiModel.showError?.let { toast(it, false) }
            // loadingView is set only once a dialog has called initLoadingView.
            if (::loadingView.isInitialized) {
                if (uiModel.showLoading) loadingView.show() else loadingView.hide()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again on every return to this activity; the dialog is built only the first
        // time.
        if (::customDialog.isInitialized) return
        when (stateCode) {
            STATE_CREATE_WORK_ORDER -> showCreateWorkOrderDialog()
            STATE_HANDOVER -> showHandoverDialog()
        }
        // Either builder can return without assigning customDialog, on an empty selection list or
        // a mismatched handover id; a state code other than 1 or 2 builds nothing either.
        if (!::customDialog.isInitialized) {
            Logger.e("EventDialogActivity启动参数异常")
            finish()
        } else {
            // Any dismissal, by cancel or after a successful request, finishes the activity.
            customDialog.setOnDismissListener { finish() }
        }
    }

    private fun showCreateWorkOrderDialog() {
        // For EVENT_XJ and EVENT_YHPC the list is the select page then the form, so the form sits
        // at index 1; any other type gets the form alone at index 0.
        val pages = when (eventType) {
            "EVENT_XJ" -> {
                // Returning here leaves customDialog unassigned, so onResume finishes the
                // activity.
                if (mEventToImManager.mXJDeviceSelectedInfoList.isEmpty()) {
                    toast("没有可以转工单的设备", false)
                    return
                }
                listOf(getSelectPage("请选择哪些设备需要转工单?", "请选择您要关联的设备", mEventToImManager.mXJDeviceSelectedInfoList))
            }
            "EVENT_YHPC" -> {
                if (mEventToImManager.mYHPCItemSelectedInfo.isEmpty()) {
                    toast("没有可以转工单的项目", false)
                    return
                }
                listOf(getSelectPage("请选择哪些项目需要转工单?", "请选择您要关联的项目", mEventToImManager.mYHPCItemSelectedInfo))
            }
            else -> listOf()
        } + getCreateWorkOrderPage()
        customDialog = CustomDialog(this, R.layout.dialog_event_to_workorder, true, Gravity.BOTTOM, 0, 1.0f, false).apply {
            setInitView {
                viewpager = findViewById(R.id.viewpager)
                // The page views are built before the dialog, by getSelectPage and
                // getCreateWorkOrderPage, and are only placed into the pager here.
                viewpager.adapter = ConductPagerAdapter(pages)
                initLoadingView(findViewById(R.id.loadingroot))
            }
            show()
        }
    }

    private fun getSelectPage(titleStr: String, notice: String, data: List<EventSelectItem>): View {
        val view = layoutInflater.inflate(R.layout.dialog_event_select_item, null)
        view.findViewById<TextView>(R.id.textView1).text = titleStr
        val adapter = EventSelectItemAdapter()
        adapter.setList(data)
        // Tapping a row flips that item's selected flag and redraws the list.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].selected = !adapter.data[position].selected
            adapter.notifyDataSetChanged()
        }
        view.findViewById<RecyclerView>(R.id.recyclerView2).apply {
            layoutManager = LinearLayoutManager(this@EventDialogActivity)
            this.adapter = adapter
        }
        // 全选：已全选时取消全部
        view.findViewById<TextView>(R.id.textView8).setOnClickListener {
            // selectAll is true when any item is unselected. With two of three items checked,
            // every item becomes selected; with all three checked, every item is cleared.
            val selectAll = data.any { !it.selected }
            data.forEach { it.selected = selectAll }
            adapter.notifyDataSetChanged()
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener { customDialog.dismiss() }
        view.findViewById<TextView>(R.id.next).setOnClickListener {
            val selected = data.filter { it.selected }
            // With nothing selected, the notice is shown and the pager stays on this page.
            if (selected.isEmpty()) {
                toast(notice, false)
                return@setOnClickListener
            }
            // Example: ids "7" and "9" with descs "a" and "b" give "7,9" and the two lines "1、a；"
            // and "2、b；".
            selectedItemStr = selected.joinToString(",") { it.id }
            selectedItemDescStr = selected.mapIndexed { i, item -> "${i + 1}、${item.desc}；" }.joinToString("\n")
            // Index 1 is the form page, which follows this select page.
            viewpager.currentItem = 1
        }
        return view
    }

    private fun getCreateWorkOrderPage(): View {
        val view = layoutInflater.inflate(R.layout.dialog_event_workorder, null)
        val normalColor = getColorCompat(R.color.gray888888)
        val selectedColor = getColorCompat(R.color.blue32B8EC)
        // showHandoverDialog also sets de_title; only one of the two dialogs is built per
        // activity, since onResume builds once.
        de_title = view.findViewById(R.id.de_title)
        checkboxList.addAll(listOf(
            view.findViewById(R.id.cb_create_work_order_common_problem),
            view.findViewById(R.id.cb_create_work_order_finish_item_not_compatible),
            view.findViewById(R.id.cb_create_work_order_alarm_technical_not_good),
            view.findViewById(R.id.cb_create_work_order_tent_lash_is_damaged),
            view.findViewById(R.id.cb_create_work_order_nozzle_is_more_than_six_months),
            view.findViewById(R.id.cb_create_work_order_nozzle_is_not_product_parts),
            view.findViewById(R.id.cb_create_work_order_repeat_alarms_above_three_times_daily),
            view.findViewById(R.id.cb_create_work_order_compatibility_problem)
        ))
        val levels = listOf<TextView>(view.findViewById(R.id.tv_level1), view.findViewById(R.id.tv_level2), view.findViewById(R.id.tv_level3))
        val seekbar = view.findViewById<SeekBar>(R.id.seekbar)
        // Tapping a level label moves the seekbar to that index; setting progress calls the change
        // listener, which recolors the labels.
        levels.forEachIndexed { i, level -> level.setOnClickListener { seekbar.progress = i } }
        view.findViewById<View>(R.id.fl_desc).setOnClickListener { showSoftInput(de_title) }
        // A tap on dialog_root hides the keyboard that was opened for de_title.
        view.findViewById<View>(R.id.dialog_root).setOnClickListener { hideSoftInput(de_title) }
        // A max of 2 gives three positions, one per level label.
        seekbar.max = 2
        seekbar.progress = 1
        seekbar.setOnSeekBarChangeListener(seekBarChangeListener(levels[0], selectedColor, normalColor, levels[1], levels[2]))
        view.findViewById<TextView>(R.id.cancel).setOnClickListener { customDialog.dismiss() }
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            val title = de_title.text.toString().trim()
            // An empty title blocks submission; trim makes a title of only spaces count as empty.
            if (title.isEmpty()) {
                toast("请填写位置及描述", false)
                return@setOnClickListener
            }
            val reasons = checkboxList.indices.filter { checkboxList[it].isChecked }
                .joinToString(",") { workOrderReasonNumberList[it].toString() }
            // 进度 0..2 对应等级 3..1
            val level = 3 - seekbar.progress
            // GROUP_NORMAL and any unlisted type fall to createWorkOrder, which gets no device or
            // item selection.
            when (eventType) {
                "EVENT_XJ" -> mEventToImManager.xJToWorkOrder(selectedItemStr, selectedItemDescStr, title, level, reasons)
                "EVENT_YHPC" -> mEventToImManager.yhpcToWorkOrder(selectedItemStr, selectedItemDescStr, title, level, reasons)
                else -> mEventToImManager.createWorkOrder(title, level, reasons)
            }
        }
        return view
    }

    /** 交接班：选中的聊天记录与交接标题 */
    private fun showHandoverDialog() {
        // The id must match the one EventToImManager holds; an empty or different id stops here
        // without a dialog, and onResume finishes.
        if (handoverId.isEmpty() || mEventToImManager.mHandoverId != handoverId) {
            toast("数据异常，请您退出聊天群重试", false)
            return
        }
        val messages = mEventToImManager.handoverMsgList.map { msg ->
            val content = msg.msgObj.firstOrNull()
            // A message without Text content shows its MsgType in brackets, and a message with no
            // content shows "[]".
            val text = content?.MsgContent?.get("Text")?.asString ?: "[${content?.MsgType ?: ""}]"
            // Every message starts selected, keyed by its message id as a string.
            EventSelectItem(msg.id.toString(), "${msg.fromAccount}：$text", true)
        }
        customDialog = CustomDialog(this, R.layout.dialog_event_handover, true, Gravity.BOTTOM, 0, 1.0f, false).apply {
            setInitView {
                de_title = findViewById(R.id.de_title)
                findViewById<RecyclerView>(R.id.recyclerView2).apply {
                    layoutManager = LinearLayoutManager(this@EventDialogActivity)
                    adapter = EventSelectItemAdapter().apply { setList(messages) }
                }
                findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
                findViewById<TextView>(R.id.confirm).setOnClickListener {
                    // The request sends the current ImHelper.groupId, the trimmed title and the
                    // manager's handoverMsgList.
                    mEventToImManager.createHandover(ImHelper.groupId, de_title.text.toString().trim(), mEventToImManager.handoverMsgList)
                }
                initLoadingView(findViewById(R.id.loadingroot))
            }
            show()
        }
    }

    /**
     * Must run before the observer touches loadingView; both dialogs call it from setInitView.
     */
    private fun initLoadingView(rootView: FrameLayout?) {
        loadingView = LoadingView(rootView)
        loadingView.setLoadingText("处理中")
    }

    override fun finish() {
        super.finish()
        // An enter animation of 0 plays nothing for the screen underneath, while bottom_exit plays
        // as this activity leaves.
        overridePendingTransition(0, R.anim.bottom_exit)
    }

    companion object {
        private const val ACTIONCODE = "actionCode"
        private const val EVENT_TYPE = "eventType"
        private const val HANDOVER_ID = "handoverId"

        const val STATE_CREATE_WORK_ORDER: Int = 1
        const val STATE_HANDOVER: Int = 2

        /** 转工单：type 为 EVENT_XJ、EVENT_YHPC 或 GROUP_NORMAL */
        fun invokeCreateWorkOrder(context: Context, type: String) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE, STATE_CREATE_WORK_ORDER)
            bundle.putString(EVENT_TYPE, type)
            start(context, bundle)
        }

        /** 交接班：handoverId 与 EventToImManager.setHandoverData 所存的一致 */
        fun invokeHandover(context: Context, handoverId: String) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE, STATE_HANDOVER)
            bundle.putString(HANDOVER_ID, handoverId)
            start(context, bundle)
        }

        /**
         * Both entry points put their action code and argument into one bundle, which onCreate
         * reads back from the intent extras.
         */
        private fun start(context: Context, bundle: Bundle) {
            val intent = Intent(context, EventDialogActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
