/*
 * Shows one bottom dialog for a work-order action and finishes when that dialog goes away.
 * invokeAction starts it with the generic STATE_WORK_ORDER_ACTION code. getIntentExtra turns that
 * code into accept, conduct or close from the manager's event status, and onResume then builds the
 * matching CustomDialog once. The dialog buttons call WorkOrderToImManager. startObserve reacts to
 * the manager's uiState by showing toasts, dismissing the dialog and toggling the loading view.
 */
package com.selmebex.dingbaoxin.event.workorder.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.contrarywind.view.WheelView
import com.dbx.helper.ImHelper
import com.orhanobut.logger.Logger
import com.selmebex.core.base.RootActivity
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.event.adapter.ConductPagerAdapter
import com.selmebex.dingbaoxin.manager.WorkOrderToImManager
import com.selmebex.dingbaoxin.ui.adapters.ArrayWheelAdapter
import com.selmebex.dingbaoxin.ui.bean.v2WorkOrderReasonRisk
import org.koin.android.ext.android.inject

class WorkOrderDialogActivity: RootActivity() {


    companion object {
        /**
         * The only code that invokeAction sends. Codes 11 to 13 are assigned internally by
         * getIntentExtra and are never read from the intent.
         */
        const val STATE_WORK_ORDER_ACTION = 1
        const val STATE_WORK_ORDER_ACTION_ACCEPT = 11 // 需要接受工单
        const val STATE_WORK_ORDER_ACTION_CONDUCT = 12 // 需要处理工单
        const val STATE_WORK_ORDER_ACTION_CLOSE = 13 // 需要关闭工单

        private const val PARAMS = "params"
        private const val ACTIONCODE = "actionCode"

        fun invokeAction(context: Context) {
            val params = Bundle()
            params.putInt(ACTIONCODE, STATE_WORK_ORDER_ACTION)
            start(context, params)
        }

        private fun start(context: Context, params: Bundle) {
            val starter = Intent(
                context,
                WorkOrderDialogActivity::class.java
            )
            starter.putExtras(params)
            context.startActivity(starter)
        }
    }

    private val mManager by inject<WorkOrderToImManager>()

    /**
     * -1 means no usable action code was found, and getIntentExtra finishes the activity in that
     * case.
     */
    private var stateCode: Int = -1

    internal lateinit var customDialog: CustomDialog

    lateinit var loadingView: LoadingView

    internal lateinit var viewpager: ViewPager

    internal lateinit var wheelView: WheelView
    private var wheelViewSub: WheelView? = null
    /**
     * Holds a key of v2WorkOrderReasonRisk, written by the next button on page 1. Page 2's confirm
     * button looks this key up and calls nothing when the lookup gives null.
     */
    internal var selectedReason = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentExtra()
    }

    private fun getIntentExtra() {
        val bundle = intent.extras
        if (bundle != null) {
            stateCode = bundle.getInt(ACTIONCODE, -1)
        }
        // Checks are tried in order: eventStatus 4 closes the chat, then eventStatus 3 together
        // with a supervisor user, then the user's own status. A user status of 1 gives accept, 2
        // gives conduct and 3 gives a toast plus finish. Any other value leaves stateCode at 1, so
        // onResume builds no dialog.
        if (bundle != null && stateCode == STATE_WORK_ORDER_ACTION) {
            if (mManager.eventStatus == 4) {
                ImHelper.closeCurrentEventChat()
                finish()
            } else if (mManager.eventStatus == 3 && mManager.currentUserIsSupervisor()) {
                stateCode = STATE_WORK_ORDER_ACTION_CLOSE
            } else {
                when (mManager.currentUserEventStatus) {
                    1 -> stateCode = STATE_WORK_ORDER_ACTION_ACCEPT
                    2 -> stateCode = STATE_WORK_ORDER_ACTION_CONDUCT
                    3 -> {
                        toast("你已经对该工单进行了处理，不能重复处理，请上报您的领导进行批示。")
                        finish()
                    }
                    else -> {}
                }
            }

        }
        // Reached with -1 only when there are no extras or the extras have no actionCode, because
        // the companion always writes a value.
        if (stateCode == -1) {
            toast("传入参数异常")
            finish()
        }
        startObserve()
    }

    private fun startObserve() {
        // Any result that arrives before a dialog has been assigned is dropped by the
        // isInitialized check below. Each success flag dismisses the dialog, and that dismissal
        // finishes the activity.
        mManager.uiState.observeOneOff(this) {
            it?.let { model ->
                if (!this@WorkOrderDialogActivity::customDialog.isInitialized) {
                    return@let
                }
                model.successAccepted?.run {
                    toast("接受工单成功")
                    customDialog.dismiss()
                }
                model.successConduct?.run {
                    toast("处理完毕")
                    customDialog.dismiss()
                }
                model.successConfirm?.run {
                    toast("处理已确认")
                    customDialog.dismiss()
                }
                model.showError?.run {
                    toast(this, false)
                }
                // loadingView is set only when the dialog layout contains a loadingroot frame, so
                // it can still be uninitialized here.
                if (this@WorkOrderDialogActivity::loadingView.isInitialized) {
                    if (model.showLoading) {
                        loadingView.show()
                    } else {
                        loadingView.hide()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again after every return to the foreground. This guard keeps a second
        // dialog from being built over the first.
        if (this@WorkOrderDialogActivity::customDialog.isInitialized) return
        when (stateCode) {
            STATE_WORK_ORDER_ACTION_ACCEPT -> {
                showAcceptWorkOrderDialog()
            }
            STATE_WORK_ORDER_ACTION_CONDUCT -> {
                showHandleWorkOrderDialog()
            }
            STATE_WORK_ORDER_ACTION_CLOSE -> {
                showCloseWorkOrderDialog()
            }
            else -> {}
        }
        // Still uninitialized when stateCode matched none of the three cases, for example when it
        // stayed at 1.
        if (!this@WorkOrderDialogActivity::customDialog.isInitialized) {
            Logger.e("AlarmDialogActivity启动参数异常")
            finish()
        } else {
            // Every way the dialog closes, whether cancel or a success result, ends the activity.
            customDialog.setOnDismissListener {
                finish()
            }
        }
    }

    private fun showAcceptWorkOrderDialog() {
        val customDialog = CustomDialog(
            this,
            R.layout.dialog_workorder_accept, true, Gravity.BOTTOM, widthRatio = 1.0f
        )
        customDialog.setInitView {
            customDialog.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                customDialog.dismiss()
            }

            customDialog.findViewById<TextView>(R.id.confirm)?.setOnClickListener {
                mManager.acceptWorkOrder()
            }
            customDialog.findViewById<FrameLayout>(R.id.loadingroot)?.let {
                initLoadingView(it)
            }
        }
        customDialog.show()
        // The field is assigned only after show(), so the isInitialized checks fail until this
        // point.
        this.customDialog = customDialog
    }

    private fun showHandleWorkOrderDialog() {
        // Both pages are inflated before the dialog exists, so wheelView is already set when the
        // pager is attached.
        val list = listOf(
            getConductPage1(),
            getConductPage2()
        )
        val customDialog = CustomDialog(
            this,
            R.layout.dialog_alarm_conduct, true, Gravity.BOTTOM, widthRatio = 1.0f
        )
        customDialog.setInitView {
            customDialog.findViewById<ViewPager>(R.id.viewpager)?.let {
                viewpager = it
            }
            // The layout must provide R.id.viewpager, because this line reads the lateinit field
            // set just above.
            viewpager.adapter = ConductPagerAdapter(list)

            customDialog.findViewById<FrameLayout>(R.id.loadingroot)?.let {
                initLoadingView(it)
            }
        }
        customDialog.show()
        this.customDialog = customDialog
    }
    
    /**
     * Each dialog that has a loadingroot creates a fresh LoadingView and replaces any earlier one.
     */
    internal fun initLoadingView(rootView: FrameLayout) {
        loadingView = LoadingView(rootView)
        loadingView.setLoadingText("处理中")
    }

    /**
     * The exit animation applies to every finish path, including the finish calls made from
     * getIntentExtra and onResume.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_exit)

    }

    /**
     * Returns the keys of v2WorkOrderReasonRisk in the map's iteration order. The wheel adapter
     * and the next button each call it separately, so a wheel index resolves to the same key only
     * while that order stays stable.
     */
    internal fun getWorkOrderRiskTypeList(): List<String> {
        val list = mutableListOf<String>()
        v2WorkOrderReasonRisk.entries.map { (k, v) ->
            list.add(k)
        }
        return list
    }

    private fun getConductPage1(): View {
        val views = layoutInflater.inflate(R.layout.dialog_workorder_handle0, null)
        wheelView = views.run {
            findViewById<WheelView>(R.id.wv_reason)
        }
        wheelView.run {
            setCyclic(false)

            // 配置适配器

            setAdapter(
                ArrayWheelAdapter(
                getWorkOrderRiskTypeList())
            )
            // 设置默认选中项

            currentItem = 0

        }

        // 下一步按钮：记录所选原因并翻到最后一页

        views.findViewById<TextView>(R.id.next)?.setOnClickListener {
            // If the wheel shows its third entry, currentItem is 2 and the third key is stored.
            selectedReason = getWorkOrderRiskTypeList()[wheelView.currentItem]
            viewpager.adapter?.run {
                // With two pages, count - 1 is 1, so the pager moves to the confirmation page.
                viewpager.currentItem = count -1
            }
        }

        return views
    }

    private fun getConductPage2(): View {
        val views = layoutInflater.inflate(R.layout.dialog_workorder_handle, null)
        views.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
            customDialog.dismiss()
        }

        views.findViewById<TextView>(R.id.confirm)?.setOnClickListener {
            // The value stored under the chosen key is what gets passed to conductWorkOrder.
            v2WorkOrderReasonRisk[selectedReason]?.run {
                mManager.conductWorkOrder(this)
            }
        }
        return views
    }

    private fun showCloseWorkOrderDialog() {
        val customDialog = CustomDialog(
            this,
            R.layout.dialog_workorder_close, true, Gravity.BOTTOM, widthRatio = 1.0f
        )
        customDialog.setInitView {
            customDialog.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                // The cancel button does not dismiss the dialog directly: it sends
                // confirmWorkOrder(2), and the dialog closes only when successConfirm arrives. The
                // confirm button sends 4 in the same way.
                mManager.confirmWorkOrder(2)
            }

            customDialog.findViewById<TextView>(R.id.confirm)?.setOnClickListener {
                mManager.confirmWorkOrder(4)
            }
            customDialog.findViewById<FrameLayout>(R.id.loadingroot)?.let {
                initLoadingView(it)
            }
        }
        customDialog.show()
        this.customDialog = customDialog
    }

}
