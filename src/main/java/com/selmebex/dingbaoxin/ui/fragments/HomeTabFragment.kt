package com.selmebex.dingbaoxin.ui.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dbx.ui.ConversationListFragment
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.ChangeTaber
import com.selmebex.core.base.Refresher
import com.selmebex.core.base.getColorCompat
import com.selmebex.core.user.DBXPermission
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.manager.ActionHelper
import com.selmebex.dingbaoxin.manager.LauncherBadgeHelper
import com.selmebex.dingbaoxin.ui.fragments.daily.TabDailyFragment
import com.selmebex.dingbaoxin.ui.fragments.mine.TabMineFragment
import com.selmebex.dingbaoxin.ui.fragments.publish.TabPublishFragment
import com.selmebex.dingbaoxin.ui.fragments.risk.TabRiskFragment
import com.selmebex.dingbaoxin.ui.viewmodel.HomeUnReadViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 首页底部标签：消息、日常、学习（培训，下标 2）、风险、发布、我的。标签的下标固定，除消息外按用户的
 * permission_tab_* 显示；切到没有显示的标签被忽略。视图建好前的切换请求先记下，建好后再切。
 */
class HomeTabFragment : BaseFragment(), Refresher {

    private class Tab(val key: String, val title: String, val allowed: Boolean, val create: () -> Fragment)

    private val tabs by lazy {
        listOf(
            Tab("msg", "消息", true) { ConversationListFragment() },
            Tab("daily", "日常", has(DBXPermission.permission_tab_daily)) { TabDailyFragment() },
            Tab("learn", "学习", has(DBXPermission.permission_tab_learn_notification_type) || has(DBXPermission.permission_tab_learn_training_type)) {
                TabEmptyFragment.newInstance("学习", 0, 0, 0)
            },
            Tab("risk", "风险", riskPermissions.any { has(it) }) { TabRiskFragment() },
            Tab("publish", "发布", has(DBXPermission.permission_tab_publish)) { TabPublishFragment() },
            Tab("mine", "我的", has(DBXPermission.permission_tab_mine)) { TabMineFragment() }
        )
    }

    private val riskPermissions = listOf(
        DBXPermission.permission_tab_risk_alarm_type, DBXPermission.permission_tab_risk_equipments_type,
        DBXPermission.permission_tab_risk_acting_type, DBXPermission.permission_tab_risk_manager_type,
        DBXPermission.permission_tab_risk_workOrder_type, DBXPermission.permission_tab_risk_training_type
    )

    private val mUnReadViewModel: HomeUnReadViewModel by viewModel()

    private val fragments = arrayOfNulls<Fragment>(6)
    private val titleViews = arrayOfNulls<TextView>(6)
    private val unRead = HashMap<String, Int>()
    private var currentIndex = -1
    private var pendingIndex = -1
    private var pendingSubIndex = -1

    var hasInitView = false
        private set

    private fun has(permission: String) = DBXPermission.checkHasDBXPermission(permission)

    override fun getLayoutResId(): Int = R.layout.fragment_home_tab

    override fun initView() {
        val bar = requireView().findViewById<LinearLayout>(R.id.ll_home_tabs)
        tabs.forEachIndexed { index, tab ->
            if (!tab.allowed) return@forEachIndexed
            val item = layoutInflater.inflate(R.layout.item_home_tab, bar, false)
            titleViews[index] = item.findViewById<TextView>(R.id.tv_tab_title).apply { text = tab.title }
            item.setOnClickListener { select(index) }
            bar.addView(item)
        }
        hasInitView = true
        unRead.forEach { (tag, count) -> setUnReadDot(tag, count) }
        if (ActionHelper.needJumpToTrainTab) {
            pendingIndex = 2
            pendingSubIndex = -1
        }
        select(tabs.indexOfFirst { it.allowed })
        if (pendingIndex != -1) changeTabByIndex(pendingIndex, pendingSubIndex)
    }

    override fun initData() {
        mUnReadViewModel.noticeCount.observe(viewLifecycleOwner) { updateLearnDot() }
        mUnReadViewModel.trainCount.observe(viewLifecycleOwner) { updateLearnDot() }
    }

    private fun updateLearnDot() {
        val count = (mUnReadViewModel.noticeCount.value ?: 0) + (mUnReadViewModel.trainCount.value ?: 0)
        LauncherBadgeHelper.trainingTabCount = count
        setUnReadDot("learn", count)
    }

    /** [index] is the fixed tab position (-1 none); [subIndex] goes to the tab if it has sub tabs. */
    fun changeTabByIndex(index: Int, subIndex: Int) {
        if (!hasInitView) {
            pendingIndex = index
            pendingSubIndex = subIndex
            return
        }
        pendingIndex = -1
        if (index !in tabs.indices || !tabs[index].allowed) return
        select(index)
        (fragments[index] as? ChangeTaber)?.changeTab(subIndex)
    }

    private fun select(index: Int) {
        if (index == -1 || index == currentIndex) return
        if (index == 2) ActionHelper.needJumpToTrainTab = false
        val transaction = childFragmentManager.beginTransaction()
        fragments.getOrNull(currentIndex)?.let { transaction.hide(it) }
        val fragment = fragments[index]
        if (fragment == null) {
            fragments[index] = tabs[index].create().also { transaction.add(R.id.fl_home_content, it, tabs[index].key) }
        } else {
            transaction.show(fragment)
        }
        transaction.commitNow()
        currentIndex = index
        titleViews.forEachIndexed { i, view ->
            view?.setTextColor(getColorCompat(if (i == index) R.color.app_blue else R.color.gray9b9b9b))
        }
    }

    fun refreshMsgFragment() {
        (fragments[0] as? ConversationListFragment)?.refresh()
    }

    fun setUnReadDot(tag: String, count: Int) {
        unRead[tag] = count
        val dot = titleViews.getOrNull(tabs.indexOfFirst { it.key == tag })?.let {
            (it.parent as View).findViewById<TextView>(R.id.tv_tab_dot)
        } ?: return
        dot.visibility = if (count > 0) View.VISIBLE else View.GONE
        dot.text = if (count > 99) "99+" else count.toString()
    }

    override fun onRefresh() {
        if (!hasInitView) return
        (fragments[currentIndex] as? Refresher)?.onRefresh()
        mUnReadViewModel.getUnReadCount()
    }
}
