/*
 * Shows eight notification switches that start from NotificationSetting.setting, hold their edits
 * in settingList while the screen is open, and write them back as a new Setting in onStop. Each
 * toggle also calls ImHelper at once to change the group chat state for the event type at the same
 * list position.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.dbx.helper.ImHelper
import com.kyleduo.switchbutton.SwitchButton
import com.selmebex.core.base.BaseFragment
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.push.mpaas.NotificationSetting

class SettingNotificationFragment : BaseFragment() {

    private lateinit var switchButtonList: List<SwitchButton>
    /**
     * Position is the link: entry k belongs to switchButton(k+1), eventTypeList[k] and
     * eventTypeNameList[k], and onStop passes entries to Setting in this order. Values are read
     * once, when the fragment object is created.
     */
    private val settingList = mutableListOf(
        NotificationSetting.setting.notificationAlarm,
        NotificationSetting.setting.notificationWorkOrder,
        NotificationSetting.setting.notificationXJ,
        NotificationSetting.setting.notificationYHPC,
        NotificationSetting.setting.notificationYAYL,
        NotificationSetting.setting.notificationSJPX,
        NotificationSetting.setting.notificationZKJJ,
        NotificationSetting.setting.notificationNormal
    )

    override fun getLayoutResId(): Int = R.layout.fragment_setting_notification

    override fun initView() {
        switchButtonList = listOf(
            view!!.findViewById<SwitchButton>(R.id.switchButton1),
            view!!.findViewById<SwitchButton>(R.id.switchButton2),
            view!!.findViewById<SwitchButton>(R.id.switchButton3),
            view!!.findViewById<SwitchButton>(R.id.switchButton4),
            view!!.findViewById<SwitchButton>(R.id.switchButton5),
            view!!.findViewById<SwitchButton>(R.id.switchButton6),
            view!!.findViewById<SwitchButton>(R.id.switchButton7),
            view!!.findViewById<SwitchButton>(R.id.switchButton8)
        )

        initTitleBar()

        // isChecked is set before the listener is attached, so restoring a saved value neither
        // shows a toast nor calls ImHelper.
        for (i in switchButtonList.indices) {
            val checked = settingList[i]
            switchButtonList[i].isChecked = checked
            switchButtonList[i].setOnCheckedChangeListener { buttonView, isChecked ->
                val index = switchButtonList.indexOf(buttonView)
                settingList[index] = isChecked
                // Only switching off shows a toast naming the event type; switching on is silent.
                if (!isChecked) {
                    toast("${NotificationSetting.eventTypeNameList[i]}相关组群的消息将不会再提示您", false)
                }
                ImHelper.changeGroupChatState(
                    NotificationSetting.eventTypeList[i],
                    isChecked
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Until this runs, toggles exist only in settingList. Building one new Setting here
        // replaces all eight stored values together.
        NotificationSetting.setting = NotificationSetting.Setting(
            settingList[0],
            settingList[1],
            settingList[2],
            settingList[3],
            settingList[4],
            settingList[5],
            settingList[6],
            settingList[7]
        )
    }

    fun back() {
        // The safe call makes back do nothing once the view is gone.
        view?.let { Navigation.findNavController(it).popBackStack() }
    }

    private fun initTitleBar() {
        // 设置返回按钮点击事件
        view!!.findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            back()
        }
        view!!.findViewById<TextView>(R.id.tv_titlebar_title).text = "新消息通知"
    }

    override fun initData() {}
}
