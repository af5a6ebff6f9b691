/*
 * Shows one conversation and registers itself as ImHelper.mChat, so ImHelper can push new messages
 * into it and redraw its event line and action bar. The chat type and target come from the intent
 * that ImHelper.startConversation builds. History loads in initData, and every message received or
 * sent is appended to it. An EVENT_ZKJJ group adds a handover mode in which the user picks
 * messages to pass to the app.
 */
package com.dbx.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dbx.helper.ImHelper
import com.selmebex.core.base.BaseActivity
import com.selmebex.core.glide.ImageLoader
import com.selmebex.dingbaoxin.R
import timstub.TimException
import timstub.TimMessage

/**
 * 聊天：单聊（chatType 1）或群聊（2）。事件群有事件信息行和功能栏，功能栏按钮交给 DBXSendReq。
 */
class ChatActivity : BaseActivity() {

    companion object {
        const val KEY_CHAT_TYPE = "chatType"
        const val KEY_ID = "id"
        const val KEY_TITLE = "title"
    }

    /**
     * Set only from the intent; ImHelper compares both values with each incoming message to find
     * the chat it belongs to.
     */
    var chatType = 1
        private set
    var targetId = ""
        private set

    private val mAdapter = MessageAdapter()

    //中控交接：选择交接消息
    private var mSelecting = false
    private val mSelected = LinkedHashSet<Int>()

    //离开过前台：回来时（如处理弹窗关闭后）重新取事件信息，事件的状态可能已变
    private var mLeftFront = false

    override fun getLayoutResId() = R.layout.activity_dbx_chat

    override fun getIntentExtra() {
        // Read before initView because BaseActivity calls getIntentExtra first; a missing type
        // means C2C.
        chatType = intent.getIntExtra(KEY_CHAT_TYPE, 1)
        targetId = intent.getStringExtra(KEY_ID) ?: ""
    }

    override fun initView() {
        // From here on, messages for this conversation are routed to this screen, even before the
        // history has loaded; onNewMessage skips the duplicates.
        ImHelper.mChat = this
        findViewById<TextView>(R.id.tv_titlebar_title).text = intent.getStringExtra(KEY_TITLE)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_chat_messages).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mSelecting) {
                val msgId = mAdapter.getItem(position).msgId
                if (!mSelected.remove(msgId)) mSelected.add(msgId)
                mAdapter.notifyItemChanged(position)
            }
        }
        findViewById<View>(R.id.btn_chat_send).setOnClickListener { send() }
        showTitleData()
        buildFunctionLayout()
    }

    override fun initData() {
        val client = ImHelper.client ?: return finish()
        mAdapter.setList(client.history(chatType, targetId))
        scrollToEnd()
        client.markRead(chatType, targetId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so ImHelper sees any contacts result delivered to this screen; it ignores all
        // other requests.
        ImHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // mLeftFront is false on the first resume, so the event info that startConversation
        // already asked for is not fetched twice.
        if (mLeftFront && chatType == 2 && ImHelper.event_type != "GROUP_NORMAL") {
            ImHelper.mDBXSendReq?.getEventInfo(ImHelper.eventId)
        }
    }

    override fun onPause() {
        super.onPause()
        mLeftFront = true
    }

    override fun onDestroy() {
        // finish() destroys the old chat later, possibly after the next chat's initView has
        // registered; the identity check keeps that newer registration.
        if (ImHelper.mChat === this) ImHelper.mChat = null
        super.onDestroy()
    }

    fun onNewMessage(msg: TimMessage) {
        //打开会话前到达、已在历史消息中的消息
        if (mAdapter.data.any { it.msgId == msg.msgId }) return
        mAdapter.addData(msg)
        scrollToEnd()
        ImHelper.client?.markRead(chatType, targetId)
    }

    fun showTitleData() {
        findViewById<TextView>(R.id.tv_chat_title_data).apply {
            text = ImHelper.mTitleData
            visibility = if (chatType == 2 && ImHelper.mTitleData.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** The action bar of a group: the actions MainActivity handles for its event type. */
    fun buildFunctionLayout() {
        val bar = findViewById<LinearLayout>(R.id.ll_chat_functions)
        // The bar is rebuilt from scratch on each call, whether from initView,
        // ImHelper.refreshFunctionLayout or toggleHandover.
        bar.removeAllViews()
        if (chatType != 2) return
        val req = ImHelper.mDBXSendReq
        // The actions capture this eventId, so after the event changes the bar must be rebuilt to
        // act on the new one.
        val eventId = ImHelper.eventId
        val desc = "详情" to { req?.goToWebActivity("event_desc", eventId) }
        val handle = "处理" to { req?.sendHandleEventAction(eventId) }
        val moveLine = "动线" to { req?.goToWebActivity("event_moveline", eventId) }
        val toWorkOrder = "转工单" to { req?.eventToWorkOrder(eventId) }
        val addPerson = "加人" to {
            // The current members go to the picker, or an empty list when the client doesn't know
            // the group.
            ImHelper.getPerson(2, ArrayList(ImHelper.client?.group(targetId)?.members ?: emptySet<String>()))
        }
        // Example: EVENT_GD gets 详情, 处理 and 加人, while GROUP_NORMAL or an unknown type gets only
        // 转工单 and 加人. A drill's 结束演练 appears only when the app reports a manager at build time,
        // and the EVENT_ZKJJ label follows mSelecting.
        val functions = when (ImHelper.event_type) {
            "EVENT_BJ" -> listOf(
                desc, handle, moveLine,
                "历史" to { req?.goToWebActivity("alarm_history", eventId) },
                "时间轴" to { req?.goToWebActivity("alarm_timeline", eventId) },
                "演练" to { req?.goToWebActivity("alarm_yanLian", eventId) },
                toWorkOrder, addPerson
            )
            "EVENT_GD" -> listOf(desc, handle, addPerson)
            "EVENT_XJ", "EVENT_YHPC" -> listOf(desc, handle, toWorkOrder, addPerson)
            "EVENT_YAYL" -> listOf(desc, handle, moveLine, toWorkOrder) +
                    (if (req?.isUserRoleManager() == true) listOf("结束演练" to { req.finishYAYL(eventId) }) else emptyList()) +
                    listOf(addPerson)
            "EVENT_SJPX" -> listOf(desc, handle, "考核" to { req?.goToWebActivity("alarm_sjpx_test", eventId) }, addPerson)
            "EVENT_ZKJJ" -> listOf(desc, (if (mSelecting) "确认交接" else "交接") to { toggleHandover() }, addPerson)
            else -> listOf(toWorkOrder, addPerson)
        }
        functions.forEach { (label, action) ->
            bar.addView(TextView(this).apply {
                text = label
                textSize = 14f
                setTextColor(ContextCompat.getColor(context, R.color.app_blue))
                setPadding(24, 12, 24, 12)
                setOnClickListener { action() }
            })
        }
        // Reached only for groups, because a C2C chat returns right after clearing the bar.
        findViewById<View>(R.id.hs_chat_functions).visibility = View.VISIBLE
    }

    /** First tap: choose messages; second tap: hand the chosen ones to the handover. */
    private fun toggleHandover() {
        // Leaving the mode with nothing chosen sends nothing. Chosen messages go out in list
        // order, not in the order they were tapped, because the filter walks the adapter data.
        if (mSelecting && mSelected.isNotEmpty()) {
            ImHelper.mDBXSendReq?.showHandover(mAdapter.data.filter { it.msgId in mSelected }.map { ImHelper.toMessageUpload(it) })
        }
        // Example: the first tap enters the mode with an empty choice and relabels the button
        // 确认交接; the second, with two messages chosen, sends both and goes back to 交接.
        mSelecting = !mSelecting
        mSelected.clear()
        mAdapter.notifyDataSetChanged()
        buildFunctionLayout()
    }

    private fun send() {
        val input = findViewById<EditText>(R.id.et_chat_input)
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        val client = ImHelper.client ?: return
        try {
            // The returned message is appended directly; on a TimException the typed text stays in
            // the input.
            mAdapter.addData(client.sendText(chatType, targetId, text))
            input.setText("")
            scrollToEnd()
        } catch (e: TimException) {
            toast("发送失败：${e.message}", false)
        }
    }

    private fun scrollToEnd() {
        // Guarded because an empty list would scroll to position -1.
        if (mAdapter.data.isNotEmpty()) findViewById<RecyclerView>(R.id.rv_chat_messages).scrollToPosition(mAdapter.data.size - 1)
    }

    private inner class MessageAdapter : BaseQuickAdapter<TimMessage, BaseViewHolder>(R.layout.item_dbx_chat_message) {
        override fun convert(holder: BaseViewHolder, item: TimMessage) {
            holder.setText(R.id.tv_chat_sender, ImHelper.client?.profile(item.sender)?.nick ?: item.sender)
            holder.setText(R.id.tv_chat_content, ImHelper.messageText(item))
            // The text and image views swap by message type, so a recycled row never shows both.
            holder.setGone(R.id.tv_chat_content, item.elemType == "IMAGE")
            holder.setGone(R.id.iv_chat_image, item.elemType != "IMAGE")
            if (item.elemType == "IMAGE") ImageLoader.loadWithPlaceHolder(item.imageUrl, holder.getView<ImageView>(R.id.iv_chat_image))
            // Rows are recycled, so an unchosen row resets to color 0, which is transparent.
            holder.itemView.setBackgroundColor(
                if (item.msgId in mSelected) ContextCompat.getColor(context, R.color.chat_message_selected) else 0
            )
        }
    }
}
