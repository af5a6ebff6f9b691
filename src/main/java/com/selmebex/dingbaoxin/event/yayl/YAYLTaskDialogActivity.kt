/*
 * Shows a dialog that slides in from the right and lists drill tasks. From it the user accepts the
 * alarm, reports arrival and confirms tasks, each through the injected YAYLToImManager. onResume
 * builds the dialog once, and dismissing it finishes the activity. Each click calls a manager
 * method. Results come back through the manager's uiState, which makes the activity reload the
 * drill info or the task list, and then rebuild the adapter with getYAYLTaskInfo. The task list
 * puts the accept step first and the arrive step second, adding placeholder rows when either step
 * is missing.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger
import com.selmebex.core.base.RootActivity
import com.selmebex.core.base.getColorCompat
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.GridItemDecoration
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.exts.startUrlWithNotReadTitle
import com.selmebex.dingbaoxin.manager.YAYLToImManager
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLTaskInfo
import com.selmebex.dingbaoxin.web.WebUrlConstant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * 演练任务列表
 */
class YAYLTaskDialogActivity : RootActivity() {
    /**
     * Injected through Koin and also handed to the adapter, so the click handler and this activity
     * read the same manager state.
     */
    private val mYAYLToImManager: YAYLToImManager by inject()


    /**
     * Stays null until showYAYLTaskDialog runs. onResume uses it to build the dialog only once,
     * and the uiState observer ignores states until it is set.
     */
    private var customDialog: CustomDialog? = null
    /**
     * The click handler reads drill state back through taskAdapter.mYAYLToImManager, which is this
     * same injected instance.
     */
    private val taskAdapter by lazy {
        YAYLTaskItemAdapter(mYAYLToImManager = mYAYLToImManager)
    }
    /**
     * Lazy, so the colour is resolved only when the dialog first sets up its list, after the
     * activity exists.
     */
    private val dividerItemDecoration by lazy {
        GridItemDecoration(ColorDrawable(getColorCompat(R.color.white)), 1)
    }

    /**
     * Observation starts here, before onResume creates the dialog, which is why the observer
     * guards on customDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentExtra()
        startObserve()
    }

    private fun getIntentExtra() {

    }

    /**
     * Every non-null field of a state triggers its own reaction, so one emission can both reload
     * data and show an error. A confirmed task reloads the task list. Accepted or arrived reloads
     * the drill info. New task info rebuilds the adapter.
     */
    private fun startObserve() {
        mYAYLToImManager.uiState.observeOneOff(this) {
            // States that arrive before the dialog exists are dropped here and not replayed by
            // this code.
            if (it == null || customDialog == null) return@observeOneOff
            if (it.successConfirmTask != null) {
                //任务完成之后调用
                mYAYLToImManager.getYAYLUserTaskList()
            }
            if (it.successAccepted != null) {
                toast("接警成功")
                //获取详情
                mYAYLToImManager.getYAYLInfo()
            }
            if (it.successArrived != null) {
                toast("已到位")
                mYAYLToImManager.getYAYLInfo()
            }
            if (it.successTaskInfo != null) {
                refreshTaskAdapter()
            }
            it.showError?.let { error ->
                toast(error, false)
            }
            // loadingView is lateinit and set only when the dialog finds its loadingroot
            // container; this check avoids an UninitializedPropertyAccessException.
            if (::loadingView.isInitialized) {
                if (it.showLoading) {
                    loadingView.show()
                } else {
                    loadingView.hide()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground; this guard keeps it to a single dialog.
        if (customDialog != null) return
        // When the manager's status is -1, the floating view is closed before the task dialog is
        // shown.
        if (YAYLToImManager.mStatus == -1) {
            YAYLToImManager.closeYAYLFloatView()
        }
        showYAYLTaskDialog()
        if (customDialog == null) {
            Logger.e("YAYLDialogActivity启动参数异常")
            finish()
        } else {
            // Any dismissal, including the close button, ends the activity, so the activity lives
            // exactly as long as this dialog.
            customDialog?.setOnDismissListener {
                finish()
            }
        }
    }


    /**
     * Every finish path, including the dismiss listener, uses the slide-out-right exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    lateinit var loadingView: LoadingView

    /**
     * Called from the dialog's view setup; until then loadingView is uninitialised.
     */
    fun initLoadingView(rootView: FrameLayout) {
        loadingView = LoadingView(rootView = rootView).apply {
            setLoadingText("处理中")
        }
    }

    /**
     * View wiring is deferred into setInitView. Every lookup uses ?. so a view missing from the
     * layout is skipped rather than crashing.
     */
    private fun showYAYLTaskDialog() {
        val dialog = CustomDialog(
            this,
            R.layout.dialog_yayl_task,
            true,
            Gravity.TOP,
            R.style.right_animation,
            1.0f,
        )
        dialog.setInitView {
            dialog.findViewById<View>(R.id.close)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.vaccineListTxt)?.text = mYAYLToImManager.mYAYLInfo.title
            dialog.findViewById<View>(R.id.jump_to_detail)
                ?.setOnClickListener {
                    // mStatusToUser 0 blocks with "not accepted", and 1 blocks with "not arrived".
                    // Only other values open the handling page with the drill id and the status as
                    // parameters.
                    if (YAYLToImManager.mStatusToUser == 0) {
                        toast("您还没有接警")
                        return@setOnClickListener
                    } else if (YAYLToImManager.mStatusToUser == 1) {
                        toast("您还没有到位")
                        return@setOnClickListener
                    }
                    //跳转到详情
                    WebUrlConstant.addUrlParams(
                        WebUrlConstant.yaylHandleWebUrl, mapOf(
                            "planDrillId" to YAYLToImManager.mYAYLId,
                            "stauts" to YAYLToImManager.mStatusToUser.toString()
                        )
                    ).startUrlWithNotReadTitle()
                }
            dialog.findViewById<FrameLayout>(R.id.loadingroot)?.let { loadingRoot ->
                initLoadingView(
                    loadingRoot
                )
            }
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView2)
            if (recyclerView != null) {
                recyclerView.addItemDecoration(dividerItemDecoration)
                // Fills the list from the manager's current task info; later updates go through
                // refreshTaskAdapter.
                taskAdapter.setList(
                    getYAYLTaskInfo(taskAdapter.mYAYLToImManager.mYAYLTaskItemInfo)
                )
                taskAdapter.setOnItemChildClickListener { adapter, view, position ->
                    Logger.e("YAYLTaskDialogActivity 点击事件1")
                    // An openTime of 0 blocks every row click, including accept and arrive.
                    if (taskAdapter.mYAYLToImManager.mYAYLInfo.openTime == 0L) {
                        toast("当前演练未开启，您不能进行操作")
                        return@setOnItemChildClickListener
                    }
                    Logger.e("YAYLTaskDialogActivity 点击事件2")
                    val data = adapter.data[position] as YAYLTaskInfoBean
                    // Rows are dispatched by action, so placeholder rows with id -1 work too.
                    // Example: at status 1, tapping the "1" row shows "already accepted", while
                    // tapping the "2" row calls doArrive.
                    when (data.action) {
                        "2" -> {
                            if (YAYLToImManager.mStatusToUser >= 2) {
                                toast("您已到位")
                                return@setOnItemChildClickListener
                            }
                            doArrive()
                            return@setOnItemChildClickListener
                        }
                        "1" -> {
                            if (YAYLToImManager.mStatusToUser >= 1) {
                                toast("您已接警")
                                return@setOnItemChildClickListener
                            }
                            doAccept()
                            return@setOnItemChildClickListener
                        }
                    }

                    // Every other task requires status 2 or higher, meaning accepted and arrived.
                    if (YAYLToImManager.mStatusToUser < 2) {
                        toast(
                            if (YAYLToImManager.mStatusToUser == 0) {
                                "您还没有接警"
                            } else {
                                "你还没有到位"
                            }
                        )
                        return@setOnItemChildClickListener
                    }

                    // A missionComplete of 3 or more counts as finished and blocks a second
                    // submission.
                    if (data.missionComplete >= 3) {
                        toast("您已经完成了该任务")
                        return@setOnItemChildClickListener
                    }
                    // Linkage "0" submits at once; any other value asks for confirmation first.
                    if (data.linkage == "0") {
                        doMission(data.id)
                    } else {
                        showLinkAskDialog(data.id)
                    }
                }
                recyclerView.adapter = taskAdapter
                recyclerView.layoutManager = LinearLayoutManager(this)
            }
        }
        // The show call is posted to the main dispatcher, while customDialog is assigned
        // synchronously below. onResume therefore sees it as non-null right after this method
        // returns.
        lifecycleScope.launch(Dispatchers.Main) {
            dialog.show()
        }
        customDialog = dialog
    }

    /**
     * Confirmation dialog for linked tasks. Confirming submits the task and dismisses only this
     * dialog; no dismiss listener is set, so the activity stays open.
     */
    fun showLinkAskDialog(taskId: Int) {
        val dialog = CustomDialog(
            this,
            R.layout.dialog_ask_link_task,
            true,
            Gravity.CENTER,
            0,
            1.0f,
        )
        dialog.setInitView {
            dialog.findViewById<TextView>(
                R.id.tv_cancel
            )?.setOnClickListener { dialog.dismiss() }
            dialog.findViewById<TextView>(
                R.id.tv_relation
            )?.setOnClickListener {
                doMission(taskId)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Replaces the whole list with a freshly ordered copy of the manager's task info.
     */
    private fun refreshTaskAdapter() {
        taskAdapter.setList(
            getYAYLTaskInfo(taskAdapter.mYAYLToImManager.mYAYLTaskItemInfo)
        )
    }


    /**
     * 任务完成提交
     */
    fun doMission(id: Int) {
        // Result arrives through uiState as successConfirmTask, which triggers a task list reload.
        mYAYLToImManager.confirmYAYLTask(id)
    }

    /**
     * 到位
     */
    fun doArrive() {
        // Result arrives as successArrived, which triggers a toast and a drill info reload.
        mYAYLToImManager.acceptYAYLArrived()
    }

    /**
     * 接警
     */
    fun doAccept() {
        // Result arrives as successAccepted, which triggers a toast and a drill info reload.
        mYAYLToImManager.acceptYAYL()
    }

    companion object {
        /**
         * Any non-null bundle is copied into the intent extras; nothing else is added.
         */
        fun start(context: Context, bundle: Bundle?) {
            val starter = Intent(context, YAYLTaskDialogActivity::class.java)
            bundle?.let {
                starter.putExtras(it)
            }
            context.startActivity(starter)
        }
    }

    /**
     * Maps the tasks to rows, ordered with action "1" rows first, then action "2" rows, then all
     * others in input order. The elapsed value is 0 when finishTime is 0, otherwise finishTime
     * minus openTime (open 100, finish 160 gives 60). A non-empty floorName becomes the floor
     * label with the arrival prefix. Example: input [A(action 3), B(1), C(2)] yields [B, C, A].
     */
    fun getYAYLTaskInfo(mYAYLTaskItemInfo: List<YAYLTaskInfo>): List<YAYLTaskInfoBean> {
        val yaylTaskInfoBeans = arrayListOf<YAYLTaskInfoBean>()
        var isContainsActionOne = false
        var isContainsActionTwo = false
        val tempList = ArrayList<YAYLTaskInfoBean>()

        // Each action "1" task is inserted at index 0, so several of them end up in reverse input
        // order.
        mYAYLTaskItemInfo.forEach {
            when (it.action) {
                "1" -> {
                    isContainsActionOne = true
                    tempList.add(
                        0,
                        YAYLTaskInfoBean(
                            it.id,
                            it.description,
                            if (TextUtils.isEmpty(it.floorName)) "" else ("到达楼层" + it.floorName),
                            it.timeLimit,
                            if (it.finishTime == 0) 0 else it.finishTime - it.openTime,
                            it.action,
                            it.status,
                            it.linkage
                        )
                    )
                }
                "2" -> {
                    isContainsActionTwo = true
                    tempList.add(
                        YAYLTaskInfoBean(
                            it.id,
                            it.description,
                            if (TextUtils.isEmpty(it.floorName)) "" else ("到达楼层" + it.floorName),
                            it.timeLimit,
                            if (it.finishTime == 0) 0 else it.finishTime - it.openTime,
                            it.action,
                            it.status,
                            it.linkage
                        )
                    )
                }
                else -> {
                    yaylTaskInfoBeans.add(
                        YAYLTaskInfoBean(
                            it.id,
                            it.description,
                            if (TextUtils.isEmpty(it.floorName)) "" else ("到达楼层" + it.floorName),
                            it.timeLimit,
                            if (it.finishTime == 0) 0 else it.finishTime - it.openTime,
                            it.action,
                            it.status,
                            it.linkage
                        )
                    )
                }
            }
        }
        // With no arrive task in the input, an id -1 placeholder with timeLimit 65 is appended
        // after the accept entries.
        if (!isContainsActionTwo) {
            tempList.add(
                YAYLTaskInfoBean(
                    -1,
                    "到位处理",
                    "",
                    65,
                    0,
                    "2",
                    0,
                    "0"
                )
            )
        }
        // With no accept task in the input, an id -1 placeholder with timeLimit 5 is inserted at
        // index 0, so the accept step always comes first.
        if (!isContainsActionOne) {
            tempList.add(
                0,
                YAYLTaskInfoBean(
                    -1,
                    "接警处理",
                    "",
                    5,
                    0,
                    "1",
                    0,
                    "0"
                )
            )
        }
        // Prepends the accept and arrive rows ahead of the other tasks.
        yaylTaskInfoBeans.addAll(0, tempList)
        return yaylTaskInfoBeans
    }
}
