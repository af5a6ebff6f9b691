/*
 * Builds the publish tab: three sections (tasks, notices, daily records) are filled with
 * PublishItem entries according to the user's DBXPermission grants, and each non-empty section is
 * shown as a four-column grid. Tapping an item either opens its web page or, for the handover
 * record, opens an IM group conversation. initView fills the lists, shows the sections and wires
 * the grids; it must run after the view exists, because every step uses requireView(). The
 * handover group id is fetched again on each onResume, and clicks read it from a shared field, so
 * a tap that comes before the first fetch finishes sees an empty id and gets a toast.
 */
package com.selmebex.dingbaoxin.ui.fragments.publish

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dbx.helper.ImHelper
import com.selmebex.core.HttpResult
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.base.Refresher
import com.selmebex.core.notchtools.NotchTools
import com.selmebex.core.user.DBXPermission
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.exts.startUrlWithNotReadTitle
import com.selmebex.dingbaoxin.net.repository.EventRepository
import com.selmebex.dingbaoxin.ui.fragments.publish.adapter.PublishAdapter
import com.selmebex.dingbaoxin.ui.fragments.publish.data.PublishItem
import com.selmebex.dingbaoxin.web.WebUrlConstant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class TabPublishFragment : BaseFragment(), Refresher {
    private val mEventRepository: EventRepository by inject() //事件

    /**
     * Nothing in this class clears these lists, so each run of initListData appends its items
     * again.
     */
    val taskList = ArrayList<PublishItem>()// 任务数据
    val noticeList = ArrayList<PublishItem>()// 公告通知数据
    val recordList = ArrayList<PublishItem>()// 日常发布数据

    // 创建通知编辑权限 拼接上html后面加上
    var createNoticepermission: String = ""
    // 中控交接群ID
    var mZKJJGroupId: String = ""

    override fun onRefresh() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_publish
    }

    /**
     *  @description: 初始化数据
     */
    private fun initListData() {
        // 任务发布权限
        initTaskList()
        // 公告通知权限
        initNoticeList()
        // 日常发布权限
        initDailyList()

        if (taskList.isEmpty() && noticeList.isEmpty() && recordList.isEmpty()) {
            requireView().findViewById<ScrollView>(R.id.sv_publish_content).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fl_not_publish)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<ScrollView>(R.id.sv_publish_content).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.fl_not_publish).visibility = View.GONE
        }
    }

    /**
     *  @description: 任务列表数据
     */
    private fun initTaskList() {
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_task_inspect")) {
            taskList.add(PublishItem.TASK_INSPECT)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_task_inspect_hiddenperil")) {
            taskList.add(PublishItem.TASK_HIDDENPERIL)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_task_inspect_practice_train")) {
            taskList.add(PublishItem.TASK_PRACTICE_TRAIN)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_task_inspect_teach_train")) {
            taskList.add(PublishItem.TASK_TEACH_TRAIN)
        }
        // This checks the same permission key as the first check, so one grant adds both
        // TASK_INSPECT and TASK_INSPECT_SMOKE.
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_task_inspect")) {
            taskList.add(PublishItem.TASK_INSPECT_SMOKE)
        }
        // This item is added with no permission check, so taskList always has at least one entry
        // and the task section is always made visible.
        taskList.add(PublishItem.TASK_HIDDENPERIL_REPORT)

        if (!taskList.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_item_1).visibility = View.VISIBLE
        }
    }

    /**
     *  @description: 公告通知列表数据
     */
    private fun initNoticeList() {
        // 以逗号分隔start
        val stringBuffer = StringBuffer()

        // The checks run in a fixed order, so the codes in the buffer are always ascending.
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_notice_important")) {
            noticeList.add(PublishItem.NOTICE_IMPORTANT)
            stringBuffer.append("1").append(",")
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_notice_law")) {
            noticeList.add(PublishItem.NOTICE_LAW)
            stringBuffer.append("2").append(",")
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_notice_system")) {
            noticeList.add(PublishItem.NOTICE_SYSTEM)
            stringBuffer.append("3").append(",")
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_notice_reward_and_punishment_system")) {
            noticeList.add(PublishItem.NOTICE_REWARD_AND_PUNISHMENT_SYSTEM)
            stringBuffer.append("4").append(",")
        }
        // Drops the trailing comma. For example, "1,2," becomes "1,2". An empty buffer leaves the
        // previous value unchanged.
        if (stringBuffer.isNotEmpty()) {
            createNoticepermission = stringBuffer.substring(0, stringBuffer.length - 1)
        }
        // 以逗号分隔end

        if (!noticeList.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_item_2).visibility = View.VISIBLE
        }
    }

    /**
     *  @description: 日常发布列表数据
     */
    private fun initDailyList() {
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_daily_offline_train")) {
            recordList.add(PublishItem.RECORD_OFFLINE)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_daily_offline_activity")) {
            recordList.add(PublishItem.RECORD_OFFLINE_ACTIVITY)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_daily_meeting")) {
            recordList.add(PublishItem.RECORD_MEETING)
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_publish_daily_handover")) {
            recordList.add(PublishItem.RECORD_HANDOVER)
        }

        if (!recordList.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_item_3).visibility = View.VISIBLE
        }
    }

    override fun initView() {
        initListData()

        requireView().findViewById<ImageView>(R.id.btn_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_titlebar_title).text = "发布"

        // Grids are only set up for the lists whose sections initListData made visible.
        if (!taskList.isEmpty()) {
            val rvItem1 = requireView().findViewById<RecyclerView>(R.id.rv_item_1)
            initItem(rvItem1, taskList)
        }

        if (!noticeList.isEmpty()) {
            val rvItem2 = requireView().findViewById<RecyclerView>(R.id.rv_item_2)
            initItem(rvItem2, noticeList)
        }

        if (!recordList.isEmpty()) {
            val rvItem3 = requireView().findViewById<RecyclerView>(R.id.rv_item_3)
            initItem(rvItem3, recordList)
        }

        // 获取状态栏高度 // 并对导航栏布局高度进行设置
        activity?.let {
            // Pads the title bar down by the status bar height so its content starts below the
            // status bar and any notch.
            val statusHeight = NotchTools.getFullScreenTools().getStatusHeight(it.window)
            requireView().findViewById<View>(R.id.ll_title_bar).setPadding(0, statusHeight, 0, 0)
        }
    }

    /**
     * The parameter shadows the taskList field; it receives whichever of the three lists is passed
     * in.
     */
    private fun initItem(rvItem: RecyclerView, taskList: ArrayList<PublishItem>) {
        val publishAdapter = PublishAdapter()
        publishAdapter.setList(taskList)
        publishAdapter.setOnItemClickListener { adapter, view, position ->
            val publishItem = adapter.data[position] as PublishItem

            // The handover item is handled here and does not use jumpToUrl, so its jumpUrl is not
            // used.
            if (publishItem == PublishItem.RECORD_HANDOVER) {
                // 点击交接班后进入中控交接群会话（2：群会话）
                if (mZKJJGroupId.isNotEmpty()) {
                    // Opens conversation type 2, which the comment above marks as a group
                    // conversation, for the id loaded in onResume.
                    ImHelper.startConversation(
                        2,
                        mZKJJGroupId, "",
                        null
                    )
                } else {
                    toast("还没有创建中控交接群", false)
                }
            } else {
                jumpToUrl(publishItem.jumpUrl, publishItem)
            }
        }
        rvItem.adapter = publishAdapter
        // Four columns: a list of six items fills one full row and puts two items on a second row.
        rvItem.layoutManager = GridLayoutManager(rvItem.context, 4)
    }

    /**
     * 说明：跳转到url
     */
    private fun jumpToUrl(url: String, item: PublishItem) {
        val params = mutableMapOf<String, String>()
        // Only the four notice items get the createNoticepermission parameter; every other item is
        // opened with an empty parameter map.
        if (item == PublishItem.NOTICE_IMPORTANT ||
            item == PublishItem.NOTICE_LAW ||
            item == PublishItem.NOTICE_SYSTEM ||
            item == PublishItem.NOTICE_REWARD_AND_PUNISHMENT_SYSTEM
        ) {
            params["createNoticepermission"] = createNoticepermission
        }

        WebUrlConstant.addUrlParams(url, params).startUrlWithNotReadTitle()
    }

    override fun initData() {

    }

    /**
     * The group id is queried on every resume, so a group created while the user was away is
     * picked up when they return.
     */
    override fun onResume() {
        super.onResume()

        // 查询中控交接群是否已经创建
        checkZKJJGroupInfo()
    }

    /**
     * 查询中控交接组群id
     */
    private fun checkZKJJGroupInfo() {
        getZKJJGroupInfo()
    }

    /**
     * 查询中控交接群信息
     */
    private fun getZKJJGroupInfo() {
        // The coroutine runs on the main thread and the network call runs on IO, so mZKJJGroupId
        // is written on the main thread, the same thread the click listener reads it on.
        // lifecycleScope cancels the request when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val deferred = async(Dispatchers.IO) {
                mEventRepository.getHandoverGroupInfo()
            }
            val result = deferred.await()
            if (result is HttpResult.Success) {
                val handoverGroupResponse = result.data
                // A successful response overwrites any earlier id; on error the field keeps its
                // previous value.
                mZKJJGroupId = handoverGroupResponse.groupId
            } else if (result is HttpResult.Error) {
                // Picks the DBXHttpError message if there is one, otherwise the exception message
                // when it is not empty, otherwise null.
                val errorMsg =
                    if (result.exception is DBXHttpError) result.exception.mErrorMessage
                    else if (StringUtils.isNotEmpty(result.exception.message)) result.exception.message
                    else null
            }
        }
    }
}
