/*
 * Shows one bottom dialog for a rescue-plan action and closes itself when that dialog goes away.
 * onCreate reads an action code from the launch extras. The injected manager can replace that
 * code: a manager role forces the close dialog, and otherwise the status value turns the code into
 * accept or ask-arrived. onCreate also subscribes to the manager's UI state. onResume builds the
 * matching dialog once, and each confirm button calls the manager. The observed state dismisses
 * the dialog on success, reports errors and toggles the loading view placed inside the dialog.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.selmebex.core.base.RootActivity
import com.selmebex.core.permission.hasPermission
import com.selmebex.core.permission.requestPermission
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.manager.YAYLToImManager
import org.koin.android.ext.android.inject

class YAYLNoMissionActivity : RootActivity() {

    /**
     * Only STATE_YAYL_ACTION is put into the intent, by invokeAction; getIntentExtra derives the
     * other three codes from it.
     */
    companion object {
        private const val ACTIONCODE = "actionCode"
        const val STATE_YAYL_ACTION = 1
        const val STATE_YAYL_ACTION_ACCEPT = 11
        const val STATE_YAYL_ACTION_ASK_ARRIVED = 13
        const val STATE_YAYL_ACTION_MANAGER_CLOSE = 14

        /**
         * 以 [STATE_YAYL_ACTION] 动作码启动本界面
         *
         * @param context
         */
        fun invokeAction(context: Context) {
            val bundle = Bundle()
            bundle.putInt(ACTIONCODE, STATE_YAYL_ACTION)
            start(context, bundle)
        }


        private fun start(context: Context, bundle: Bundle) {
            val intent = Intent(context, YAYLNoMissionActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    /**
     * The value -1 means no usable action and stays when the intent has no extras; onResume then
     * finds no dialog and finishes.
     */
    private var stateCode: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentExtra()
    }

    /**
     * The role check comes first, so a manager gets the close dialog whatever code was passed. For
     * example, code 1 with a non-manager and mStatusToUser 0 becomes 11, the accept dialog, while
     * status 1 becomes 13. Any other status leaves 1, which onResume has no case for.
     */
    private fun getIntentExtra() {
        val bundle = intent.extras
        if (bundle != null) {
            stateCode = bundle.getInt(ACTIONCODE, -1)
            when {
                mYAYLToImManager.userRoleIsManager() -> stateCode = STATE_YAYL_ACTION_MANAGER_CLOSE
                stateCode == STATE_YAYL_ACTION -> //救援预案，如果是接警人员,那么可以接受出警或者询问抵达
                    stateCode = when (YAYLToImManager.mStatusToUser) {
                        0 -> STATE_YAYL_ACTION_ACCEPT
                        1 -> STATE_YAYL_ACTION_ASK_ARRIVED
                        else -> stateCode
                    }
            }
        }
        // Runs even without extras, so the observer is registered before onResume builds any
        // dialog.
        startObserve()
    }

    /**
     * Every finish, including the one from dismissing a dialog, uses no enter animation and
     * bottom_exit as the exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            0,
            R.anim.bottom_exit
        )
    }

    /**
     * Holds whichever dialog was built; onResume and the observer use its initialization as the
     * sign that a dialog exists.
     */
    private lateinit var customDialog: CustomDialog
    private fun showYAYLArrivalDialog() {
        customDialog = CustomDialog(
            this@YAYLNoMissionActivity,
            R.layout.dialog_yayl_arrive,
            true,
            Gravity.BOTTOM, 0, 1f, false
        ).apply {
            setInitView {
                findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                    dismiss()
                }
                findViewById<TextView>(R.id.confirm)?.setOnClickListener {
                    // The dialog stays open until the observer sees successArrived.
                    mYAYLToImManager.acceptYAYLArrived()
                }
                // Each dialog builds a new loading view in its own container, and the observer
                // drives that view.
                findViewById<FrameLayout>(R.id.loadingroot)?.apply {
                    initLoadingView(this)
                }
            }
            show()
        }
    }

    lateinit var loadingView: LoadingView

    private fun showYAYLAcceptDialog() {
        customDialog = CustomDialog(
            this@YAYLNoMissionActivity,
            R.layout.dialog_alarm_accept,
            true,
            Gravity.BOTTOM, 0, 1f, false
        ).apply {
            setInitView {
                findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                    dismiss()
                }
                findViewById<TextView>(R.id.confirm)?.setOnClickListener {
                    // Without fine location permission, acceptance is deferred to the permission
                    // request's callback.
                    if (!hasPermission(
                            this@YAYLNoMissionActivity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        )
                    ) {
                        // The same lambda is passed for both callback parameters of
                        // requestPermission. Once one request has been made, later taps without
                        // permission call nothing.
                        requestLocationPermission {
                            mYAYLToImManager.acceptYAYL()
                        }
                    } else {
                        mYAYLToImManager.acceptYAYL()
                    }
                }
                findViewById<FrameLayout>(R.id.loadingroot)?.apply {
                    initLoadingView(this)
                }
            }
            show()
        }
    }

    private fun showYAYLCloseDialog() {
        customDialog = CustomDialog(
            this@YAYLNoMissionActivity,
            R.layout.dialog_alarm_close,
            true,
            Gravity.BOTTOM, 0, 1f, false
        ).apply {
            setInitView {
                findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                    dismiss()
                }
                findViewById<TextView>(R.id.confirm)?.setOnClickListener {
                    mYAYLToImManager.closeYAYL()
                }
                findViewById<FrameLayout>(R.id.loadingroot)?.apply {
                    initLoadingView(this)
                }
            }
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground; this guard keeps a second dialog from
        // being built over the first.
        if (this::customDialog.isInitialized) return
        when (stateCode) {
            STATE_YAYL_ACTION_ACCEPT -> {
                showYAYLAcceptDialog()
            }
            STATE_YAYL_ACTION_ASK_ARRIVED -> {
                showYAYLArrivalDialog()
            }
            STATE_YAYL_ACTION_MANAGER_CLOSE -> {
                showYAYLCloseDialog()
            }
        }
        // Still uninitialized here when stateCode matched none of the three cases.
        if (!this::customDialog.isInitialized) {
            Logger.e("YAYLDialogActivity启动参数异常")
            finish()
        } else {
            // Cancel, a success dismissal or any other dismissal therefore ends the activity.
            customDialog.setOnDismissListener {
                finish()
            }
        }
    }

    @Suppress("KDocUnresolvedReference")
    /**
     * 在对话框中创建[LoadingView]
     * @see [LoadingView]
     * @param rootView [LoadingView]的容器
     * */
    fun initLoadingView(rootView: FrameLayout) {
        // Replaces the field, so only the view from the most recent dialog is shown or hidden.
        loadingView = LoadingView(rootView).apply {
            setLoadingText("处理中")
        }
    }

    private var hasRequestLocationPermission: Boolean = false
    /**
     * The flag makes this issue at most one request per activity instance.
     */
    fun requestLocationPermission(actionGranted: () -> Unit) {
        if (!hasRequestLocationPermission) {
            requestPermission(
                this@YAYLNoMissionActivity,
                "你好:\n" +
                        "       接警后需要实时获取您的位置信息，鉴于您禁用相关权限，请手动设置开启权限:\n" +
                        "1、【位置信息】",
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                actionGranted,
                actionGranted
            )
            hasRequestLocationPermission = true
        }
    }

    private fun startObserve() {
        mYAYLToImManager.uiState.observeOneOff(this) {
            // Events that arrive before a dialog exists are dropped by this early return.
            if (it == null || !this@YAYLNoMissionActivity::customDialog.isInitialized) return@observeOneOff
            // Each success dismisses the dialog, and the dismiss listener set in onResume then
            // finishes the activity.
            it.successAccepted?.apply {
                toast("接警成功")
                customDialog.dismiss()
            }
            it.successArrived?.apply {
                toast("已到位")
                customDialog.dismiss()
            }
            it.successClose?.apply {
                toast("关闭成功")
                customDialog.dismiss()
            }
            it.showError?.apply {
                toast(this, false)
            }
            // The view exists only if the dialog's init block found a loadingroot container.
            if (this@YAYLNoMissionActivity::loadingView.isInitialized) {
                if (it.showLoading) {
                    loadingView.show()
                } else {
                    loadingView.hide()
                }
            }
        }
    }

    /**
     * Resolved through Koin on first access, which happens in getIntentExtra during onCreate.
     */
    val mYAYLToImManager by inject<YAYLToImManager>()
}
