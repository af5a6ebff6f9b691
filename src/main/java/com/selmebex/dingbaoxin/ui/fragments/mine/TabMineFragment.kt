/*
 * Shows the "mine" tab: a header with the current user's avatar, nickname and company name, above
 * a list of entries that open history web pages, settings or help. initView builds the shared
 * dataList once from permission checks, binds it to mineItemAdapter and wires the click handlers.
 * On every resume, refreshData expands the app bar again and re-reads the header fields from
 * YmyUserManager.user. As the app bar collapses, onOffsetChanged switches the close view, the
 * toolbar colour and the status bar flags between an expanded style and a collapsed style.
 */
package com.selmebex.dingbaoxin.ui.fragments.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.orhanobut.logger.Logger
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.Refresher
import com.selmebex.core.base.getColorCompat
import com.selmebex.core.glide.ImageLoader
import com.selmebex.core.notchtools.NotchTools
import com.selmebex.core.user.DBXPermission
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.exts.startUrlWithNotReadTitle
import com.selmebex.dingbaoxin.ui.fragments.mine.adapter.MineItemAdapter
import com.selmebex.dingbaoxin.ui.fragments.mine.data.MineItem
import com.selmebex.dingbaoxin.ui.setting.activity.MineActivity
import com.selmebex.dingbaoxin.ui.setting.activity.SettingActivity
import com.selmebex.dingbaoxin.ui.setting.activity.SettingCompanyActivity
import com.selmebex.dingbaoxin.web.WebUrlConstant

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.math.abs

class TabMineFragment : BaseFragment(), Refresher, AppBarLayout.OnOffsetChangedListener {
    /**
     * Single adapter instance, bound to the RecyclerView in initView and given the list again in
     * refreshData.
     */
    private val mineItemAdapter = MineItemAdapter()
    /**
     * Filled only by initListData, which only appends and never clears, so each call adds the
     * entries again.
     */
    private val dataList = ArrayList<MineItem>()
    override fun getLayoutResId(): Int = R.layout.fragment_tab_mine

    override fun initData() {
    }

    override fun onRefresh() {

    }

    /**
     * Runs refreshData on each resume, so the header reflects whatever YmyUserManager.user holds
     * at that moment.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun refreshData() {
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.app_bar)
        // Expanding with animation brings the offset back near zero, so onOffsetChanged switches
        // back to the expanded style.
        appBarLayout.setExpanded(true, true)
        mineItemAdapter.setList(dataList)
        //用户信息
        ImageLoader.loadWithPlaceHolder(
                YmyUserManager.user.avatarUrl,
                requireView().findViewById<CircleImageView>(R.id.iv_header),
                R.drawable.icon_default_header
        )
        val tvNickname = requireView().findViewById<TextView>(R.id.tv_mine_tab_nickname)
        tvNickname.text = YmyUserManager.user.nickname
        //设置公司名称
        val mCompanyName = requireView().findViewById<TextView>(R.id.tv_mine_tab_company_name)
        mCompanyName.text = YmyUserManager.user.companyName
    }

    /**
     * A result is only logged: with RESULT_OK, the string list under the key "data" is read from
     * the extras, and a null intent or null extras skip it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                val bundle = it.extras
                bundle?.let { b ->
                    val strArray = b.getStringArrayList("data")
                    Logger.d(strArray)
                }
            }
        }
    }

    /**
     * Gated entries are added in a fixed order, and MineEmpty rows act as separators.
     * MineSettingCenter is added just before the helper check, so contains is true there and no
     * extra separator is added. Example: with only the alarm and helper-centre permissions, the
     * list becomes MineAlarm, MineEmpty, MineSettingCenter, MineHelperCenter.
     */
    private fun initListData() {
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_task_alarm")) {
            dataList.add(MineItem.MineAlarm)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_task_inspect")) {
            dataList.add(MineItem.MineInspect)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_task_hiddenperil")) {
            dataList.add(MineItem.MineHiddenPeril)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_task_workorder")) {
            dataList.add(MineItem.MineWorkOrder)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_task_teach")) {
            dataList.add(MineItem.MineTeach)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_task_train")) {
            dataList.add(MineItem.MineTrain)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_task_acting")) {
            dataList.add(MineItem.MineActing)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_task_handover")) {
            dataList.add(MineItem.MineHandover)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_hostlog")) {
            dataList.add(MineItem.MineEmpty)
            dataList.add(MineItem.MineHostLog)
        }
        dataList.add(MineItem.MineEmpty)
        dataList.add(MineItem.MineSettingCenter)
        if (DBXPermission.checkHasDBXPermission("permission_tab_mine_helpercenter")) {
            if (!dataList.contains(MineItem.MineSettingCenter)) {
                dataList.add(MineItem.MineEmpty)
            }
            dataList.add(MineItem.MineHelperCenter)
        }
    }

    override fun initView() {
        initListData()
        // Registers this fragment as the listener, so onOffsetChanged runs on every scroll of the
        // header.
        requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(this)
        mineItemAdapter.setList(dataList)
        // The clicked row's MineItem is read from the adapter's data, and its action string picks
        // the destination in jumpToUrl.
        mineItemAdapter.setOnItemClickListener { adapter, _, position ->
            val mineItem = adapter.data[position] as MineItem
            jumpToUrl(mineItem.action)
        }
        with(requireView().findViewById<RecyclerView>(R.id.rc_mine_list)) {
            adapter = mineItemAdapter
            layoutManager = LinearLayoutManager(context)
        }

        activity?.let {
            // The top padding equals the status bar height, so the close view sits below the
            // status bar while the window lays out fullscreen behind it.
            val statusHeight = NotchTools.getFullScreenTools().getStatusHeight(it.window)
            requireView().findViewById<View>(R.id.toolbar_close).setPadding(0, statusHeight, 0, 0)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_company).setOnClickListener {
            context?.let { ctx -> SettingCompanyActivity.invoke(ctx) }
        }
        requireView().findViewById<ConstraintLayout>(R.id.ll_mine_header_userinfo).setOnClickListener {
            context?.let { ctx -> MineActivity.invoke(ctx) }
        }
    }

    /**
     * The action is compared with each known item's action in order. Null or unmatched values,
     * including MineEmpty's, do nothing. Settings opens a native activity, and every other match
     * opens a web URL.
     */
    private fun jumpToUrl(action: String?) {
        when (action) {
            MineItem.MineAlarm.action -> {
                openUrl(WebUrlConstant.userAlarmHistoryUrl)
            }
            MineItem.MineInspect.action -> {
                openUrl(WebUrlConstant.userInspectionHistoryWebUrl)
            }
            MineItem.MineHiddenPeril.action -> {
                openUrl(WebUrlConstant.userHiddenDangerHistoryWebUrl)
            }
            MineItem.MineWorkOrder.action -> {
                openUrl(WebUrlConstant.userWorkOrderHistoryWebUrl)
            }
            MineItem.MineTeach.action -> {
                openUrl(WebUrlConstant.userTeachHistoryWebUrl)
            }
            MineItem.MineTrain.action -> {
                openUrl(WebUrlConstant.userPlanDrillHistoryWebUrl)
            }
            MineItem.MineActing.action -> {
                openUrl(WebUrlConstant.userActingHistoryWebUrl)
            }
            MineItem.MineHandover.action -> {
                openUrl(WebUrlConstant.userHandoverHistoryWebUrl)
            }
            MineItem.MineHostLog.action -> {
                openUrl(WebUrlConstant.userLogHistoryWebUrl)
            }
            MineItem.MineSettingCenter.action -> {
                context?.let { ctx -> SettingActivity.invoke(ctx) }
            }
            MineItem.MineHelperCenter.action -> {
                openUrl(WebUrlConstant.helperCenterUrl)
            }
            else -> {
            }
        }
    }

    private fun openUrl(url: String, title: String = "", params: Bundle = Bundle()) {
        // The URL goes through addUrlParams before it is started, and params is forwarded
        // unchanged to the launcher.
        val realUrl = WebUrlConstant.addUrlParams(url)
        realUrl.startUrlWithNotReadTitle(params)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The threshold uses integer division before multiplying. With a totalScrollRange of 300,
        // 300/5*4 is 240, so offsets whose absolute value is at most 240 count as expanded. With a
        // range of 7 the threshold is 4, not 5.6.
        if (abs(verticalOffset) <= appBarLayout.totalScrollRange / 5 * 4) {
            val closeView = requireView().findViewById<View>(R.id.toolbar_close)
            closeView.visibility = View.GONE
            requireView().findViewById<Toolbar>(R.id.title_bar)
                    .setBackgroundColor(this@TabMineFragment.getColorCompat(R.color.transparent))
            // Assigning the flags replaces all earlier systemUiVisibility bits. The expanded
            // branch keeps the layout stable and fullscreen without the light status bar flag.
            activity?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            val closeView = requireView().findViewById<View>(R.id.toolbar_close)
            closeView.visibility = View.VISIBLE
            requireView().findViewById<Toolbar>(R.id.title_bar)
                    .setBackgroundColor(
                            this@TabMineFragment.getColorCompat(R.color.white)
                    )
            // Past the threshold the toolbar turns white, and the light status bar flag asks for
            // dark status icons so they stay readable on it.
            activity?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

}
