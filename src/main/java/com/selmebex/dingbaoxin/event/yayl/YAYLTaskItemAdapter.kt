/*
 * Binds each YAYLTaskInfoBean to a task row showing its title, an optional address, the required
 * and actual times, and a confirm button. The button's label and enabled or disabled background
 * come from the item's action code together with the shared YAYLToImManager.mStatusToUser value.
 * That value is read from the class rather than from the mYAYLToImManager instance, so every row
 * is drawn from the same progress state.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.manager.YAYLToImManager

open class YAYLTaskItemAdapter(layoutResId: Int = R.layout.item_yayl_task,
                               val mYAYLToImManager: YAYLToImManager) :
        BaseQuickAdapter<YAYLTaskInfoBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: YAYLTaskInfoBean) {
        // Registers tv_confirm as a child-click view and attaches click listeners to this holder
        // on every bind, so taps reach the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_confirm)
        bindViewClickListener(holder, 0)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.title
        val tvAddress = holder.getView<TextView>(R.id.tv_address)
        // An empty or null subTitle hides the address line, while the text is still assigned.
        if (TextUtils.isEmpty(item.subTitle)) {
            tvAddress.visibility = View.GONE
        } else {
            tvAddress.visibility = View.VISIBLE
        }
        tvAddress.text = item.subTitle
        val tvTime1 = holder.getView<TextView>(R.id.tv_time1)
        // A value of 0 means the line is hidden; any other value is formatted by
        // computingTimeToHMS.
        if (item.missionTime != 0) {
            tvTime1.visibility = View.VISIBLE
            val time1 = StringUtils.computingTimeToHMS(item.missionTime.toLong())
            tvTime1.text = "要求时间：$time1"
        } else {
            tvTime1.visibility = View.GONE
        }
        val tvTime2 = holder.getView<TextView>(R.id.tv_time2)
        if (item.missionFinishTime != 0) {
            tvTime2.visibility = View.VISIBLE
            val time2 = StringUtils.computingTimeToHMS(item.missionFinishTime.toLong())
            tvTime2.text = "实际时间：$time2"
            // The time shows red when the actual time exceeds the required time and green
            // otherwise; for example, required 300 and actual 360 gives red. With a required time
            // of 0, any positive actual time is red.
            tvTime2.setTextColor(if (item.missionFinishTime > item.missionTime) context.resources.getColor(R.color.red) else context.resources.getColor(R.color.green))
        } else {
            tvTime2.visibility = View.GONE
        }
        val tvConfirm = holder.getView<TextView>(R.id.tv_confirm)
        // Actions "1" and "2" depend only on the status. Any other action is checked in this
        // order: status first, then missionComplete, then linkage.
        when (item.action) {
            "1" -> {
                // A status of 1 or more means the alarm is already accepted, so the button is
                // shown disabled.
                if (YAYLToImManager.mStatusToUser >= 1) {
                    tvConfirm.text = "已接警"
                    tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_disable)
                } else {
                    tvConfirm.text = "接警"
                    tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_enable)
                }
            }
            "2" -> {
                // A status of 2 or more means the user has already arrived. A status of 0 means
                // the alarm is not yet accepted, so arriving is blocked. Only status 1 enables the
                // button.
                if (YAYLToImManager.mStatusToUser >= 2) {
                    tvConfirm.text = "已到位"
                    tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_disable)
                } else if (YAYLToImManager.mStatusToUser == 0) {
                    tvConfirm.text = "未接警"
                    tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_disable)
                } else {
                    tvConfirm.text = "到位"
                    tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_enable)
                }
            }
            else -> if (YAYLToImManager.mStatusToUser < 2) {
                tvConfirm.text = if (YAYLToImManager.mStatusToUser == 0) "未接警" else "未到位"
                tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_disable)
            } else if (item.missionComplete >= 3) {
                tvConfirm.text = "已完成"
                tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_disable)
            } else if (item.linkage == "1") {
                tvConfirm.text = "主机联动"
                tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_enable)
            } else {
                tvConfirm.text = "完成"
                tvConfirm.setBackgroundResource(R.drawable.shape_login_button_bg_enable)
            }
        }
    }
}
