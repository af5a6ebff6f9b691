/*
 * Shows one bottom or full-width dialog for an alarm and finishes the activity when that dialog
 * closes. The dialog can be an incoming-alarm prompt, accept, conduct, close, convert to work
 * order, or start a plan drill. The companion invoke functions put an action code, plus the alarm
 * data for an incoming alarm, into the intent extras. onCreate turns that code into a concrete
 * state, using the manager's alarm status for the generic action code. onResume then builds the
 * matching CustomDialog exactly once. Dialog setup and listener objects receive this activity and
 * call its internal members, and the outcomes come back through the manager's uiState as toasts
 * and dismissals.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.contrarywind.view.WheelView
import com.dbx.helper.ImHelper
import com.orhanobut.logger.Logger
import com.selmebex.core.base.RootActivity
import com.selmebex.core.manager.BeepHelper
import com.selmebex.core.permission.requestPermission
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.event.xj.EventSelectItemAdapter
import com.selmebex.dingbaoxin.event.xj.YAYLInfoSelectedItem
import com.selmebex.dingbaoxin.manager.AlarmToImManager
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.ui.adapters.ArrayWheelAdapter
import com.selmebex.dingbaoxin.ui.bean.AlarmReason

import org.koin.android.ext.android.inject

class AlarmDialogActivity : RootActivity() {
    /**
     * Injected by Koin; every request made from the dialogs goes through this manager, and its
     * uiState drives the results handled in startObserve.
     */
    internal val mAlarmToImManager by inject<AlarmToImManager>()
    /**
     * Cleared whenever the drill list view is built or the start view is cancelled; read for the
     * confirmation title and the success toast.
     */
    internal var selectedYAYLItem: YAYLInfoSelectedItem? = null
    private var yaylAdapter: EventSelectItemAdapter? = null

    internal lateinit var mAlarmInfo: AlarmToImInfo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentExtra()
    }
    /**
     * -1 means the state is unresolved; getIntentExtra finishes the activity if it is still -1
     * after reading the extras.
     */
    private var stateCode = -1

    private fun getIntentExtra() {
        val bundle: Bundle? =intent.extras

        bundle?.let {
            // Missing extras or a missing key leave the value at -1.
            stateCode = it.getInt(ACTIONCODE, -1)
            when(stateCode){
                STATE_ALARM_COME->{
                    // The incoming path relies on a serializable "data" entry, which only
                    // invokeCome puts into the bundle.
                    mAlarmInfo = it.getSerializable("data") as AlarmToImInfo
                }
                STATE_ALARM_ACTION->{
                    // Alarm status 5 closes the current event chat and leaves without showing any
                    // dialog.
                    if (mAlarmToImManager.getAlarmStatus()==5){
                        ImHelper.closeCurrentEventChat()
                        finish()
                    }else if(mAlarmToImManager.getAlarmStatus()==4&&mAlarmToImManager.currentUserIsSupervisor()){
                        stateCode= STATE_ALARM_ACTION_CLOSE
                    }else {
                        // User status 1 maps to accept, 2 to conduct with the arrival question, 3
                        // to plain conduct, and 4 finishes with a toast. Any other value keeps
                        // STATE_ALARM_ACTION, which has no branch in onResume, so the
                        // missing-dialog check there logs and finishes.
                        when(mAlarmToImManager.getCurrentUserAlarmStatus()){
                            1-> stateCode= STATE_ALARM_ACTION_ACCEPT
                            2->stateCode= STATE_ALARM_ACTION_CONDUCT_ASK_ARRIVED
                            3->stateCode= STATE_ALARM_ACTION_CONDUCT
                            4->{
                                toast("你已经对该报警进行了处理，不能重复处理，请上报您的领导进行批示。")
                                finish()
                            }
                        }
                    }
                }
            }
        }
        if(stateCode==-1){
            toast("传入参数异常")
            finish()
        }
        startObserve()
    }

    private fun startObserve() {
        // The drill-list result is handled before the dialog guard, because that result is what
        // creates the drill dialog in the first place.
        mAlarmToImManager.uiState.observeOneOff(this){uiModel->
            if (uiModel!=null){
                //预案演练---------------------------------------------
                uiModel.successGetYAYLInfo?.let {
                   if (it){
                       showAlarmToYAYLDialog()
                   }else{
                       toast("没有可启动的预案演练",false)
                       finish()
                   }
                }
                // Until a dialog exists, every later field is ignored, including showError and
                // showLoading.
                if (!::customDialog.isInitialized) return@observeOneOff

                uiModel.successAccepted?.let {
                    toast("接警成功")
                    customDialog.dismiss()
                }
                uiModel.successConduct?.let {
                    toast("处理完毕")
                    customDialog.dismiss()
                }
                uiModel.successConfirm?.let {
                    // closeAction is reset to -1 when the close dialog opens. A value of 3 toasts
                    // "continue", 5 toasts "closed", and any other value only dismisses the
                    // dialog.
                    if (closeAction== 3){
                        toast("继续处理")
                    }else if(closeAction== 5){
                        toast("关闭成功")
                    }
                    customDialog.dismiss()
                }
                uiModel.successArrived?.let {
                    toast("您已到位")
                    customDialog.dismiss()
                }
                uiModel.successAlarmToWorkOrder?.let {
                    toast("转工单完成")
                    customDialog.dismiss()
                }
                uiModel.successAlarmToYAYL?.let {
                    toast("${selectedYAYLItem?.desc}已启动",true)
                    customDialog.dismiss()
                }
                uiModel.showError?.let {
                    toast(it,false)
                }
                // loadingView exists only after a dialog setup has called initLoadingView; before
                // that, loading changes are skipped.
                if (::loadingView.isInitialized){
                    if (uiModel.showLoading){
                        loadingView.show()
                    }else{
                        loadingView.hide()
                    }
                }
            }
        }
    }

    internal lateinit var customDialog: CustomDialog
    /**
     * onResume runs on every return to the foreground, so this guard keeps a single dialog per
     * activity instance.
     */
    override fun onResume() {
        super.onResume()
        if (::customDialog.isInitialized){
            return
        }
        when(stateCode){
            STATE_ALARM_COME->{
                // Only the incoming-alarm path plays a sound before its dialog appears.
                startBeep()
                showAlarmComeDialog()
            }
            STATE_ALARM_CREATE_WORK_ORDER->{//转工单
                showAlarmCreateWorkOrderDialog()
            }
            STATE_ALARM_ACTION_CLOSE->{//关闭报警
                showAlarmCloseDialog()
            }
            STATE_ALARM_ACTION_CONDUCT_ASK_ARRIVED->{
                showAlarmConductDialog(true)
            }
            STATE_ALARM_ACTION_CONDUCT->{//处理报警
                showAlarmConductDialog()
            }
            STATE_ALARM_ACTION_ACCEPT->{//接警
                showAlarmAcceptDialog()
            }
            // The drill path only requests the list here; showAlarmToYAYLDialog runs later, when
            // successGetYAYLInfo arrives as true.
            STATE_ALARM_TO_YAYL->{
                mAlarmToImManager.getYAYLListInfo()
            }
        }

        // The drill state is excluded because its dialog appears asynchronously. For every other
        // state, a missing dialog means the state was not recognised, and dismissing the dialog
        // ends the activity.
        if (stateCode!= STATE_ALARM_TO_YAYL){
            if (!::customDialog.isInitialized){
                Logger.e("AlarmDialogActivity启动参数异常")
                finish()
            }else{
                customDialog.setOnDismissListener { finish() }
            }
        }

    }

    private fun startBeep() {
        // Both water collector types use ping2; every other type, including an unrecognised one,
        // uses alarmcoming.
        val alarmReceivingSong = when (mAlarmInfo.collectorType) {
            "WATER_PRESSURE" -> R.raw.ping2
            "WATER_DEPTH" -> R.raw.ping2
            else -> R.raw.alarmcoming
        }
        BeepHelper(this, alarmReceivingSong).apply {
            initVoice()
            playBeepSoundAndVibrate()
        }
    }

    private fun showAlarmCreateWorkOrderDialog() {
        // Bottom-anchored and full width; the setup object receives both the dialog and this
        // activity so it can call back into it.
        customDialog = CustomDialog(
            this,
            R.layout.dialog_event_workorder,true, Gravity.BOTTOM, widthRatio = 1.0f).apply {
            setInitView(AlarmCreateWorkOrderDialogAction(this, this@AlarmDialogActivity))
            show()
        }
    }


    lateinit var loadingView: LoadingView
    /**
     * Dialog setups call this with their root view; it must run before loading states can be
     * shown.
     */
    internal fun initLoadingView(rootView: FrameLayout?) {
        loadingView = LoadingView(rootView)
        loadingView.setLoadingText("处理中")
    }
    /**
     * Only forwards the request; completion arrives as successAlarmToWorkOrder, which toasts and
     * dismisses the dialog.
     */
    internal fun alarmToWorkOrder(title: String, level: Int, reasonStr: String) {
        mAlarmToImManager.alarmToWorkOrder(title, level,reasonStr)
    }

    /**
     * Every finish path, including dialog dismissal, leaves with the bottom exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_exit)
    }
    var closeAction: Int = -1
    private fun showAlarmCloseDialog() {
        closeAction=-1
        customDialog = CustomDialog(
            this,
            R.layout.dialog_alarm_close,true, Gravity.BOTTOM, widthRatio = 1.0f).apply {
            setInitView(AlarmCloseDialogSetup(this, this@AlarmDialogActivity))
            show()
        }
    }
    internal val checkboxList: ArrayList<CheckBox> = arrayListOf()

    lateinit var de_title: EditText
    /**
     * Copies the values of AlarmReason.numberKey in iteration order, so wheel position i shows the
     * i-th value of that map.
     */
    internal fun getReasonList(): ArrayList<String> {
        val temp: ArrayList<String> = arrayListOf()
        AlarmReason.numberKey.forEach{
            temp.add(it.value)
        }
        return temp
    }
    @Suppress("DEPRECATION")
     private fun showAlarmConductDialog(needAsk: Boolean=false) {
        // With needAsk, the arrival page is placed first, so the pages are [0, 1, 2] instead of
        // [1, 2]. The reason page then sits at pager index 1 rather than 0.
        val views = if (needAsk){
            listOf(getConductPage0(),getConductPage1(), getConductPage2())
        }else{
            listOf(getConductPage1(), getConductPage2())
        }
        // The page views are built before the dialog, so wheelView is already assigned when
        // AlarmConductDialogSetup runs.
        customDialog = CustomDialog(this, R.layout.dialog_alarm_conduct,true, Gravity.BOTTOM, widthRatio = 1.0f).apply {
            setInitView(AlarmConductDialogSetup(this, this@AlarmDialogActivity, views))
            show()
        }
    }
    internal val workOrderReasonNumberList: Array<Int> = arrayOf(1,2,3,4,5,6,7,8)
    internal lateinit var wheelView: WheelView
    internal lateinit var viewpager: ViewPager
    private fun getConductPage0(): View {
        // Inflated without a parent; the dialog setup places it in the pager.
        val conductPage0: View = layoutInflater.inflate(R.layout.dialog_alarm_conduct_part0, null)
        conductPage0.findViewById<TextView>(R.id.cancel)?.setOnClickListener(ConductPage0DismissListener(this))
        conductPage0.findViewById<TextView>(R.id.confirm)?.setOnClickListener(ConductPage0AcceptListener(this))
        return conductPage0
    }
    private  fun getConductPage1(): View {
        val conductPage1: View = layoutInflater.inflate(R.layout.dialog_alarm_conduct_part1, null)
        // wheelView is reassigned each time page 1 is built; reading it before the conduct dialog
        // exists throws UninitializedPropertyAccessException.
        wheelView = conductPage1.findViewById<WheelView>(R.id.wv_reason)
        wheelView.setCyclic(false)
        wheelView.setAdapter(ArrayWheelAdapter(getReasonList()))//设置显示内容
        // The wheel starts on the first reason from getReasonList.
        wheelView.setCurrentItem(0) //初始化时显示的数据
        conductPage1.findViewById<TextView>(R.id.next)?.setOnClickListener(ConductPage1SelectListener(this))
        return conductPage1
    }

    private fun getConductPage2(): View {
        val conductPage2: View = layoutInflater.inflate(R.layout.dialog_alarm_conduct_part2, null)
        conductPage2.findViewById<TextView>(R.id.cancel)?.setOnClickListener(ConductPage2DismissListener(this))
        conductPage2.findViewById<TextView>(R.id.confirm)?.setOnClickListener(ConductPage2ConductListener(this))

        return conductPage2
    }

    /**
     * Empty until a reason is chosen in the conduct flow.
     */
    internal var selectedReason: String = ""
    private fun showAlarmAcceptDialog() {
        customDialog = CustomDialog(
            this,
            R.layout.dialog_alarm_accept,true, Gravity.BOTTOM, widthRatio = 1.0f).apply {
            setInitView(AcceptDialogSetup(this, this@AlarmDialogActivity))
            show()
        }
    }

    private var hasRequestLocationPermission = false
    internal fun requestLocationPermission(actionGranted: ()->Unit) {
        // Only the first call asks. Later taps send the accept request without asking again.
        if (hasRequestLocationPermission) {
            actionGranted()
        } else {
            // The same callback is passed for both the granted and the denied case, so the
            // caller's action runs whatever the user decides.
            requestPermission(this,"你好:\n       接警后需要实时获取您的位置信息，鉴于您禁用相关权限，请手动设置开启权限:\n1、【位置信息】"
                , arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), actionGranted, actionGranted)
            // Set right after the request is issued, not when the result comes back.
            hasRequestLocationPermission = true
        }
    }
    companion object {
        private const val PARAMS = "params"
        private const val ACTIONCODE = "actionCode"

        /**
         * The only entry that carries alarm data; the incoming path reads it as "data".
         */
        fun invokeCome( context: Context, data: AlarmToImInfo) {
            val bundle = Bundle()
            bundle.putSerializable("data",data)
            bundle.putInt(ACTIONCODE,STATE_ALARM_COME)
            start(context, bundle)
        }

        /**
         * Carries no data; the concrete accept, conduct or close state is resolved from the
         * manager's status in getIntentExtra.
         */
        fun invokeAction( context: Context) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE,STATE_ALARM_ACTION)
            start(context, bundle)
        }

        fun invokeCreateWorkOrder(context: Context) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE,STATE_ALARM_CREATE_WORK_ORDER)
            start(context, bundle)
        }

        fun invokeToYAYL(context: Context) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE,STATE_ALARM_TO_YAYL)
            start(context, bundle)
        }

        private fun start(context: Context, bundle: Bundle) {
            val intent = Intent(context, AlarmDialogActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Codes 0 to 4 come from the invoke functions; 11 to 13 are assigned only inside
         * getIntentExtra.
         */
        const val STATE_ALARM_COME: Int = 0
        const val STATE_ALARM_ACTION: Int = 1
        const val STATE_ALARM_CREATE_WORK_ORDER: Int = 3
        const val STATE_ALARM_ACTION_CLOSE: Int = 2
        const val STATE_ALARM_TO_YAYL: Int = 4

        const val STATE_ALARM_ACTION_ACCEPT: Int = 11
        const val STATE_ALARM_ACTION_CONDUCT_ASK_ARRIVED: Int = 13
        const val STATE_ALARM_ACTION_CONDUCT: Int = 12
    }
    //显示来警dialog
    @Suppress("DEPRECATION")
    private fun showAlarmComeDialog() {
        customDialog = CustomDialog(this, R.layout.dialog_alart_alarm_new,
            widthRatio = 1.0f).apply {
            setInitView(AlarmComeDialogSetup(this, this@AlarmDialogActivity))
            show()
        }
    }

    internal fun goToAlarmDetail() {
        // The conversation id is the alarm id with a fixed prefix, for example alarmId 42 gives
        // "EVENT_BJ_42".
        val id = "EVENT_BJ_${mAlarmInfo.alarmId}"
        ImHelper.startConversation(2,id ,mAlarmInfo.title, ImHelper.JoinGroupListener { joinSuccess ->
            if (!joinSuccess){
                toast("该报警已关闭")
            }
        })
        // Finishes without waiting for the join callback; a failed join still shows its toast
        // afterwards.
        finish()
    }

    private var alarmToYaylTitle: TextView?=null
    private fun showAlarmToYAYLDialog() {
        customDialog = CustomDialog(this, R.layout.dialog_alarm_to_yayl,
            true, Gravity.BOTTOM, widthRatio = 1.0f).apply {
            setInitView(AlarmYAYLDialogAction(this, this@AlarmDialogActivity))
            show()
        }
        // Set here because onResume skips the dismiss hookup for the drill state.
        customDialog.setOnDismissListener {
            finish()
        }
    }

    internal fun getToYAYLView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_alarm_to_yayl_start_yayl, null)
        alarmToYaylTitle=view.findViewById<TextView>(R.id.title)
        // Fills the title from the current selection, so it must be called again after the
        // selection changes.
        setYAYLTitle()
        view.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
            // Cancelling clears the choice and refreshes the list before dismissing, and the
            // dismissal also finishes the activity.
            selectedYAYLItem = null
            yaylAdapter?.notifyDataSetChanged()
            customDialog.dismiss()
        }
        view.findViewById<TextView>(R.id.confirm)?.setOnClickListener(ToYAYLViewStartListener(this))
        return view
    }

    internal fun setYAYLTitle() {
        val sb = StringBuilder().apply {
            append("您是否确定将本次报警转为预案演练:").append("\n")
            append("\n")
            // The description and start time are read at call time; the result is a multi-line
            // question naming the selected drill.
            append(selectedYAYLItem?.desc).append("\n")
            append("[时间：${selectedYAYLItem?.startTime}]").append("\n")
            append("\n")
            append("并启动预案演练流程？")
        }
        alarmToYaylTitle?.text = sb.toString()
    }


    internal fun getYAYLListView(): View {
        // Each build starts with no drill selected.
        selectedYAYLItem=null
        val view: View = layoutInflater.inflate(R.layout.dialog_alarm_to_yayl_select_yayl, null)
        view.findViewById<TextView>(R.id.textView8).visibility=View.GONE
        val title =  view.findViewById<TextView>(R.id.textView1)
        title.text="请选择您要启动的预案演练:"
        val rvDevices = view.findViewById<RecyclerView>(R.id.recyclerView2)

        yaylAdapter = EventSelectItemAdapter()
        // The click listener receives the same list instance shown by the adapter, so positions in
        // both refer to the same items.
        val list=mAlarmToImManager.mYAYLListSelected

        yaylAdapter?.run {
            setList(list)
            setOnItemClickListener(YAYLListItemClickListener(this, this@AlarmDialogActivity, list))
        }

        rvDevices.adapter=yaylAdapter
        rvDevices.layoutManager=LinearLayoutManager(this)
        // Cancel and next are handled by separate listener objects that receive this activity.
        view.findViewById<TextView>(R.id.cancel)?.setOnClickListener(YAYLDismissClickListener(this))
        view.findViewById<TextView>(R.id.next)?.setOnClickListener(YAYLStartClickListener(this))
        return view
    }
}
