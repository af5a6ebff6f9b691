/*
 * Shows remote image or video addresses as thumbnails, each loaded with a placeholder, and marks
 * videos with a badge.
 */
package com.selmebex.dingbaoxin.ui.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lcw.library.imagepicker.utils.MediaFileUtil
import com.selmebex.core.glide.ImageLoader
import com.selmebex.dingbaoxin.R

/**
 *类描述：图片选择Adapter，显示网络地址类型
 */
class PhotoVideoUrlAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_photo_video) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val view = holder.getView<AppCompatImageView>(R.id.iv_photo)
        val iconVideo = holder.getView<AppCompatImageView>(R.id.iv_icon_video)
        // Video detection works on the address string alone, and both branches load the image the
        // same way.
        if (MediaFileUtil.isVideoFileType(item)) {
            ImageLoader.loadWithPlaceHolder(item, view)
            iconVideo.visibility = View.VISIBLE
        } else {
            ImageLoader.loadWithPlaceHolder(item, view)
            // The badge is hidden explicitly because a recycled holder may still show it from an
            // earlier video item.
            iconVideo.visibility = View.GONE
        }
    }
}
