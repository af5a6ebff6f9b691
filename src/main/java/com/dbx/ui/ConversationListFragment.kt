/*
 * Lists the IM client's conversations and opens one on tap through ImHelper.startConversation. The
 * title-bar button starts a C2C chat through the contacts picker. The list reloads on every resume
 * and whenever refresh is called from outside.
 */
package com.dbx.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dbx.helper.ImHelper
import com.selmebex.core.base.BaseFragment
import com.selmebex.dingbaoxin.R
import timstub.TimConversation

/**
 * 消息页：每个会话一行（名称、最后一条消息、未读数），点击进入会话；首页的消息页调用 [refresh]。
 */
class ConversationListFragment : BaseFragment() {

    private val mAdapter = object : BaseQuickAdapter<TimConversation, BaseViewHolder>(R.layout.item_dbx_conversation) {
        override fun convert(holder: BaseViewHolder, item: TimConversation) {
            holder.setText(R.id.tv_conversation_name, item.showName)
            holder.setText(R.id.tv_conversation_last, item.lastMessage?.let { ImHelper.messageText(it) } ?: "")
            // Counts above 99 read "99+", and a count of 0 hides the badge.
            holder.setText(R.id.tv_conversation_unread, if (item.unreadCount > 99) "99+" else item.unreadCount.toString())
            holder.setGone(R.id.tv_conversation_unread, item.unreadCount == 0)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_dbx_conversation_list

    override fun initView() {
        val root = requireView()
        root.findViewById<View>(R.id.btn_back).visibility = View.GONE
        root.findViewById<TextView>(R.id.tv_titlebar_title).text = "消息"
        root.findViewById<TextView>(R.id.btn_right).apply {
            text = "发起聊天"
            visibility = View.VISIBLE
            // Type 1 makes ImHelper open a C2C chat with the first person picked.
            setOnClickListener { ImHelper.getPerson(1, null) }
        }
        root.findViewById<RecyclerView>(R.id.rv_conversations).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // The conversation's type is passed as the chat type, and its showName as the title.
            ImHelper.startConversation(item.type, item.targetId, item.showName, null)
        }
    }

    override fun initData() = refresh()

    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun refresh() {
        // Also called from outside, so a call before the view exists or after it is gone does
        // nothing; without a client the list empties.
        if (view != null) mAdapter.setList(ImHelper.client?.conversations() ?: emptyList())
    }
}
