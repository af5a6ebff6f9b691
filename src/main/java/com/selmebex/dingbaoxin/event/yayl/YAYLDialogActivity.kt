/*
 * Shows one dialog per launch for the drill (演练) flow: alarm arrival, accepting, arrival
 * confirmation, finishing, or turning drill tasks into a work order. Callers go through the
 * companion's invoke functions, which put an action code, and for an alarm the alarm info, into
 * the intent. onCreate reads the action code, turns the plain action code into a concrete state
 * using YAYLToImManager.mStatusToUser, and starts observing the manager's uiState. onResume then
 * builds the matching CustomDialog once, stores it in customDialog and makes its dismissal finish
 * the activity; if no dialog could be built it finishes at once. Dialog content and click listener
 * classes receive this activity, whose internal members hold the shared selection and form state,
 * and any success reported on uiState dismisses the current dialog, which ends the activity.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.Manifest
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
import com.selmebex.core.base.getColorCompat
import com.selmebex.core.base.RootActivity
import com.selmebex.core.bean.YAYLAlarmInfo
import com.selmebex.core.manager.BeepHelper
import com.selmebex.core.permission.requestPermission
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.event.xj.EventSelectItem
import com.selmebex.dingbaoxin.event.xj.EventSelectItemAdapter
import com.selmebex.dingbaoxin.manager.YAYLToImManager

import org.koin.android.ext.android.inject

class YAYLDialogActivity : RootActivity() {


    companion object {
        private const val PARAMS = "params"
        /**
         * Intent extra key for the action code; a missing key reads as -1 in both getIntentExtra
         * and onNewIntent, which matches no dialog, so onResume finishes the activity.
         */
        private const val ACTIONCODE = "actionCode"

        /**
         * （演练）演练开始
         */
        const val STATE_YAYL_ACTION = 1

        /**
         * （演练）演练开始得一种状态：接到他工单
         */
        const val STATE_YAYL_ACTION_ACCEPT = 11

        /**
         * （演练）接警后提示队长是否到达现场
         */
        const val STATE_YAYL_ACTION_ASK_ARRIVED = 13

        /**
         * （演练）演练结束
         */
        const val STATE_YAYL_ACTION_FINISH = 4

        /**
         * （演练）接警提醒
         */
        const val STATE_YAYL_ALARM_COME = 5

        /**
         * （演练）创建工单
         */
        const val STATE_CREATE_WORK_ORDER = 3


        /**
         * Each invoke function packs only an action code, plus the alarm info under "data" for an
         * alarm, and starts the activity. The create-work-order path passes no data because the
         * task list is read from the injected manager when the dialog is built.
         */
        fun invokeCreateWorkOrder(context: Context ) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE, STATE_CREATE_WORK_ORDER)
            start(context, bundle)
        }


        fun invokeAlarmCome(context: Context, data: YAYLAlarmInfo) {
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putInt(ACTIONCODE, STATE_YAYL_ALARM_COME)
            start(context, bundle)
        }

        /**
         * This code is never shown as it is: getIntentExtra replaces it with the accept or arrival
         * state, depending on the manager's current status.
         */
        fun invokeAction(context: Context) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE, STATE_YAYL_ACTION)
            start(context, bundle)
        }

        fun invokeFinish(context: Context) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE, STATE_YAYL_ACTION_FINISH)
            start(context, bundle)
        }

        private fun start(context: Context, bundle: Bundle) {
            val intent = Intent(context, YAYLDialogActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Set after the first location permission request, so later calls to requestLocationPermission
     * in the same activity instance do nothing, and their callback does not run either.
     */
    private var hasRequestLocationPermission = false

    /**
     * Injected through Koin on first access. It supplies the status used to remap the action code,
     * the task list for work orders and the uiState that closes dialogs.
     */
    internal val mYAYLToImManager: YAYLToImManager by inject()

    /**
     * 当前的状态
     */
    private var stateCode: Int = -1

    /**
     * Alarm details used by the alarm dialog and goToYAYLGroup. They are filled only for the
     * alarm-come code, from the "data" extra.
     */
    var mYAYLAlarmInfo: YAYLAlarmInfo? = null
    /**
     * The one dialog currently shown, replaced by each show function. Whether it is initialized
     * decides whether onResume builds a dialog, whether the uiState observer acts, and whether
     * onNewIntent must first dismiss an old dialog.
     */
    internal lateinit var customDialog: CustomDialog
    /**
     * Set only through initLoadingView; until then the loading flags on uiState are ignored.
     */
    lateinit var loadingView: LoadingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentExtra()
    }

    /**
     * Example: invokeAction with mStatusToUser 0 gives state 11 and the accept dialog, and with 1
     * gives state 13 and the arrival dialog. Any other status leaves the state at 1, which
     * onResume has no case for, so it logs and finishes. Observation starts even when the intent
     * has no extras.
     */
    private fun getIntentExtra() {
        val extras = intent.extras
        extras?.let {
            stateCode = it.getInt(ACTIONCODE, -1)
            when (stateCode) {
                STATE_YAYL_ACTION -> run {
                    when (YAYLToImManager.mStatusToUser) {
                        0 -> stateCode = STATE_YAYL_ACTION_ACCEPT
                        1 -> stateCode = STATE_YAYL_ACTION_ASK_ARRIVED
                    }
                }
                STATE_YAYL_ALARM_COME -> run {
                    mYAYLAlarmInfo = it.getSerializable("data") as YAYLAlarmInfo
                }
            }
        }
        startObserve()
    }

    private fun startObserve() {
        // Each non-null success field shows a toast and dismisses the current dialog, whose
        // dismiss listener then finishes the activity; one model can trigger several of them.
        // Because of the early return, results that arrive before any dialog exists are dropped
        // entirely, including errors and loading changes.
        mYAYLToImManager.uiState.observeOneOff(this@YAYLDialogActivity, {
            it?.let { uiModel ->
                if (!::customDialog.isInitialized)
                    return@observeOneOff
                if (uiModel.successEventToWorkOrder != null) {
                    toast("转工单完成")
                    //如果当前界面打开的是选择工单界面，就关闭弹窗 （回调这里就无法知道当前打开的什么界面，只能简单粗暴的直接关闭）
                    customDialog.dismiss()
                }
                if (uiModel.successAccepted != null) {
                    toast("接警成功")
                    //如果当前界面打开的是接警界面，就关闭弹窗 （回调这里就无法知道当前打开的什么界面，只能简单粗暴的直接关闭）
                    customDialog.dismiss()
                }
                if (uiModel.successArrived != null) {
                    toast("已到位")
                    customDialog.dismiss()
                }
                if (uiModel.successFinish != null) {
                    toast("本次演练已结束")
                    customDialog.dismiss()
                }
                if (uiModel.successClose != null) {
                    toast("本次演练已结束")
                    customDialog.dismiss()
                }

                uiModel.showError?.let {error ->
                    toast(error, false)
                }
                if (::loadingView.isInitialized) {
                    if (uiModel.showLoading) {
                        loadingView.show()
                    } else {
                        loadingView.hide()
                    }
                }
            }
        })
    }

    /**
     * Only a new alarm is handled while this activity is alive. Other codes still overwrite
     * stateCode but show nothing. The new dialog takes the shown one's place and, like it, closes
     * this activity when dismissed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val extras = intent?.extras
        extras?.let {
            stateCode = it.getInt(ACTIONCODE, -1)
            when(stateCode){
                //接收到告警通知
                STATE_YAYL_ALARM_COME -> run {
                    mYAYLAlarmInfo = it.getSerializable("data") as YAYLAlarmInfo
                    if (::customDialog.isInitialized) {
                        // The old dialog's listener is cleared first, so that dismissing it here
                        // does not finish the activity before the new alarm dialog appears.
                        customDialog.setOnDismissListener(null)
                        customDialog.dismiss()
                    }
                    showYAYLAlarmComingDialog()
                    customDialog.setOnDismissListener { finish() }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning when a dialog already exists stops a later resume, for example after coming
        // back from another screen, from stacking a second dialog.
        if (::customDialog.isInitialized) {
            return
        }

        when (stateCode) {
            //接收到告警通知
            STATE_YAYL_ALARM_COME -> showYAYLAlarmComingDialog()

            //接警
            STATE_YAYL_ACTION_ACCEPT -> showYAYLAcceptDialog()

            //到位提醒
            STATE_YAYL_ACTION_ASK_ARRIVED -> showYAYLArrivalDialog()

            //结束演练
            STATE_YAYL_ACTION_FINISH -> showYAYLFinishDialog()

            //创建工单
            STATE_CREATE_WORK_ORDER -> showYAYLCreateWorkOrderDialog()
        }

        // No dialog means an unknown or unmapped code, missing alarm info or an empty task list,
        // and the activity closes instead of staying empty. Otherwise a dismissal of the dialog by
        // any path closes the activity.
        if (!::customDialog.isInitialized) {
            Logger.e("YAYLDialogActivity启动参数异常")
            finish()
        } else {
            customDialog.setOnDismissListener { finish() }
        }
    }

    /**
     * Every finish, including those triggered by a dialog dismissal, uses no enter animation and
     * bottom_exit for leaving.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_exit)
    }

    /**
     * （演练）告警来临
     */
    private fun showYAYLAlarmComingDialog() {

        // Without alarm info nothing is shown or played, and customDialog stays unset.
        if(mYAYLAlarmInfo == null){
            finish()
            return
        }
        //启动蜂鸣器
        startBeep()

        // This dialog is centred, while every other dialog here sits at the bottom; the remaining
        // constructor arguments are the same as theirs.
        val dialog = CustomDialog(
            this@YAYLDialogActivity,
            R.layout.dialog_alart_alarm_new,
            true,
            Gravity.CENTER,
            0,
            1.0f,
            false
        )
        dialog.setInitView(AlarmComingDialogContent(dialog,this))
        dialog.show()
        customDialog = dialog
    }
    /**
     * Opens the group conversation for the current alarm and closes the activity straight away,
     * without waiting for the join result, so the failure toast comes later from the callback.
     * With no alarm info it only finishes.
     */
    internal fun goToYAYLGroup(){
        mYAYLAlarmInfo?.let {
            ImHelper.startConversation(2, it.groupId, it.title, ImHelper.JoinGroupListener {  success ->
                if (!success) {
                    toast("该演练已关闭")
                }
            })
        }
        finish()
    }

    //开启蜂鸣器
    private fun startBeep() {
        // A new helper is created on each call and not kept in a field, so nothing in this class
        // can stop the sound later.
        val mBeepHelper = BeepHelper(this@YAYLDialogActivity)
        mBeepHelper.initVoice()
        mBeepHelper.playBeepSoundAndVibrate()
    }

    /**
     * 显示演练结束弹窗
     */
    private fun showYAYLFinishDialog() {
        val mCustomDialog = CustomDialog(
            this@YAYLDialogActivity,
            R.layout.dialog_alarm_accept,
            true,
            Gravity.BOTTOM,
            0,
            1.0f,
            false
        )
        mCustomDialog.setInitView(FinishDialogContent(mCustomDialog,this))
        mCustomDialog.show()
        customDialog = mCustomDialog
    }


    /**
     * （演练）接警
     */
    private fun showYAYLAcceptDialog() {

        val mCustomDialog = CustomDialog(
            this@YAYLDialogActivity,
            R.layout.dialog_alarm_accept,
            true,
            Gravity.BOTTOM,
            0,
            1.0f,
            false
        )
        mCustomDialog.setInitView(AcceptDialogInit(mCustomDialog,this))
        mCustomDialog.show()
        customDialog = mCustomDialog
    }

    /**
     * 请求定位权限
     */
    internal fun requestLocationPermission(actionGranted: () -> Unit) {
        // The same actionGranted function is passed in both callback positions of
        // requestPermission.
        if (!hasRequestLocationPermission) {
            requestPermission(
                this@YAYLDialogActivity,
                "你好:\n       接警后需要实时获取您的位置信息，鉴于您禁用相关权限，请手动设置开启权限:\n1、【位置信息】",
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                actionGranted,
                actionGranted
            )
            hasRequestLocationPermission = true
        }
    }

    /**
     * （演练）告警到达
     */

    private fun showYAYLArrivalDialog() {
        val mCustomDialog = CustomDialog(
            this@YAYLDialogActivity,
            R.layout.dialog_yayl_arrive,
            true,
            Gravity.BOTTOM,
            0,
            1.0f,
            false
        )
        mCustomDialog.setInitView(ArrivalDialogContent(mCustomDialog,this))
        mCustomDialog.show()
        customDialog = mCustomDialog
    }

    /**
     * 初始化LoadingView
     */
    internal fun initLoadingView(rootView: FrameLayout) {
        loadingView = LoadingView(rootView).apply {
            setLoadingText("处理中")
        }
    }

    /**
     * （演练）创建工单
     */
    private fun showYAYLCreateWorkOrderDialog() {

        // With no tasks the activity finishes here, and onResume, which then finds no dialog, logs
        // and finishes again.
        if (mYAYLToImManager.mYAYLTaskInfoList.isEmpty()) {
            toast("您没有可以转工单的任务", false)
            finish()
            return
        }

        // Page order matters: the task selection page comes first and the work-order form second.
        val views = listOf(getYAYLPage(), getCreateWorkOrderPage())
        showViewPagerDialog(views)
    }

    private fun showViewPagerDialog(views: List<View>) {
        val mCustomDialog = CustomDialog(
            this@YAYLDialogActivity,
            R.layout.dialog_event_to_workorder,
            true,
            Gravity.BOTTOM,
            0,
            1.0f,
            false
        )
        mCustomDialog.setInitView(ViewPagerDialogInit(mCustomDialog,this,views))

        mCustomDialog.show()
        customDialog = mCustomDialog
    }

    private fun getYAYLPage(): View {
        return getSelectPage(
            "请选择哪些任务需要转工单?",
            "请选择您要关联的任务",
            mYAYLToImManager.mYAYLTaskInfoList
        )
    }

    private fun getSelectPage(
        titleStr: String,
        notice: String,
        data: List<EventSelectItem>
    ): View {
        val view = layoutInflater.inflate(R.layout.dialog_event_select_item, null)
        var selectedAll = view.findViewById<TextView>(R.id.textView8)
        var title = view.findViewById<TextView>(R.id.textView1)
        title.text = titleStr
        val rvDevices = view.findViewById<RecyclerView>(R.id.recyclerView2)

        // The single lazily created adapter is reused for this page. The click handler flips
        // selected on the item the adapter holds at that position, then redraws the whole list.
        devicesAdapter.setList(data)
        devicesAdapter.setOnItemClickListener { _, _, position ->
            val item = devicesAdapter.data[position]
            item.selected = !item.selected
            devicesAdapter.notifyDataSetChanged()
        }
        rvDevices.adapter = devicesAdapter
        rvDevices.layoutManager = LinearLayoutManager(this@YAYLDialogActivity)

        // Select-all is given the same data list that the adapter was filled with.
        selectedAll.setOnClickListener(SelectAllClickListener(this,data))

        var cancel = view.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.cancel)
        cancel?.setOnClickListener(DismissClickListener(this))

        var next = view.findViewById<TextView>(com.selmebex.dingbaoxin.R.id.next)
        next?.setOnClickListener(ConfirmSelectClickListener(this,notice))

        return view
    }

    private fun getCreateWorkOrderPage(): View {

        val view = layoutInflater.inflate(R.layout.dialog_event_workorder, null)

        // Both colours are handed to the seek bar listener, together with the three level labels.
        val normalColor = getColorCompat(R.color.gray888888)
        val selectedColor = getColorCompat(R.color.blue32B8EC)

        view.findViewById<EditText>(R.id.de_title)?.let {
            de_title = it
        }

        // Boxes are appended on each call, not replaced; the eight boxes match the eight values of
        // workOrderReasonNumberList in count.
        checkboxList.addAll(
            arrayListOf<CheckBox>(
                view.findViewById(R.id.cb_create_work_order_common_problem),
                view.findViewById(R.id.cb_create_work_order_finish_item_not_compatible),
                view.findViewById(R.id.cb_create_work_order_alarm_technical_not_good),
                view.findViewById(R.id.cb_create_work_order_tent_lash_is_damaged),
                view.findViewById(R.id.cb_create_work_order_nozzle_is_more_than_six_months),
                view.findViewById(R.id.cb_create_work_order_nozzle_is_not_product_parts),
                view.findViewById(R.id.cb_create_work_order_repeat_alarms_above_three_times_daily),
                view.findViewById(R.id.cb_create_work_order_compatibility_problem)
            )
        )

        //等级选择
        val rvlevel1 = view.findViewById<TextView>(R.id.tv_level1)
        val rvlevel2 = view.findViewById<TextView>(R.id.tv_level2)
        val rvlevel3 = view.findViewById<TextView>(R.id.tv_level3)
        val rootEditText = view.findViewById<View>(R.id.fl_desc)

        //等级选择
        val seekbar = view.findViewById<SeekBar>(R.id.seekbar)
        // The level labels hold no state of their own and only drive the seek bar, so the seek
        // bar's progress is what submit reads as the level.
        rvlevel1?.setOnClickListener(SeekBarProgress0Listener(seekbar))
        rvlevel2?.setOnClickListener(SeekBarProgress1Listener(seekbar))
        rvlevel3?.setOnClickListener(SeekBarProgress2Listener(seekbar))

        rootEditText?.setOnClickListener(ShowSoftInputClickListener(this))

        view.findViewById<View>(R.id.dialog_root)?.setOnClickListener(HideSoftInputClickListener(this))

        // Three positions, 0 to 2, starting at the middle one. Progress is set before the listener
        // is attached, so that first value triggers no callback and the labels keep their layout
        // colours until the level changes.
        seekbar?.apply {
            max = 2
            progress = 1
            setOnSeekBarChangeListener(seekBarChangeListener(rvlevel1,selectedColor,normalColor,rvlevel2,rvlevel3))
        }

        //取消创建工单
        var cancel = view.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.cancel)
        cancel?.setOnClickListener(DismissDialogClickListener(this))
        //提交工单
        var confirm =
            view.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.confirm)
        // Submit receives the seek bar so it can read the level when clicked.
        confirm?.setOnClickListener(SubmitWorkOrderClickListener(this,seekbar))

        return view
    }

    internal lateinit var viewpager: ViewPager

    /**
     * Sends the two selection strings as they are at call time; both start empty until something
     * writes them.
     */
    internal fun yaylToWorkOrder(title: String, level: Int, reason: String) {
        mYAYLToImManager.yaylToWorkOrder(selectedItemStr, selectedItemDescStr, title ,level, reason)
    }

    internal var selectAll = false
    /**
     * Filled by getCreateWorkOrderPage and never cleared in this class.
     */
    internal val checkboxList = ArrayList<CheckBox>()

    /**
     * 事件类型列表
     */
    internal val workOrderReasonNumberList = arrayOf(1, 2, 3, 4, 5, 6, 7, 8)

    /**
     * Assigned only when the form layout contains a de_title view; reading it before that throws,
     * as with any unset lateinit.
     */
    lateinit var de_title: EditText

    /**
     * 事件描述
     */

    internal  var selectedItemStr: String = ""
    internal var selectedItemDescStr: String = ""

    /**
     * Created on first use and reused by every selection page built in this activity.
     */
    val devicesAdapter : EventSelectItemAdapter by lazy {
        EventSelectItemAdapter()
    }

}
