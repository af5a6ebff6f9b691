/*
 * Shows the chosen staff as a row of round avatars, loaded from each person's avatarUrl.
 */
package com.selmebex.dingbaoxin.ui.contacts.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.core.glide.ImageLoader
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo

import de.hdodenhof.circleimageview.CircleImageView

/**
 *类描述：联系人已选使用员工信息Adapter
 */
class ContactsSelectedAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_selected_contact_person) : BaseQuickAdapter<ContactsPersonInfo, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ContactsPersonInfo) {
        val view = holder.getView<CircleImageView>(R.id.iv_photo)
        // The default header drawable is passed as the placeholder image for the avatar.
        ImageLoader.loadWithPlaceHolder(item.avatarUrl, view, R.drawable.icon_default_header)
    }
}
