/*
 * Shows the thumbnails of a new task's media picker, choosing per item by PhotoVideoInfo.type
 * between an add tile, a photo and a video. Photos and videos load from their local path with
 * rounded corners and show a delete icon. Videos also show a video badge.
 */
package com.selmebex.dingbaoxin.ui.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.core.glide.ImageLoader
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.net.bean.PhotoVideoInfo

/**
 *类描述：发布新任务添加图片视频Adapter
 */
class PhotoVideoAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_photo_video) : BaseQuickAdapter<PhotoVideoInfo, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: PhotoVideoInfo) {
        // Both ids send taps to the adapter's child click listener, so the host tells the
        // thumbnail apart from delete by view id.
        addChildClickViewIds(R.id.iv_photo, R.id.iv_delete)
        bindViewClickListener(holder, 0)
        val view = holder.getView<AppCompatImageView>(R.id.iv_photo)
        val delete = holder.getView<AppCompatImageView>(R.id.iv_delete)
        val iconVideo = holder.getView<AppCompatImageView>(R.id.iv_icon_video)

        // 0：添加按钮，1：图片，2：视频
        when (item.type) {
            // Type values other than 0, 1 and 2 change nothing, so the recycled views stay as they
            // were last bound.
            0 -> {
                view.setImageResource(R.drawable.shape_add_photo)
                delete.visibility = View.GONE
                iconVideo.visibility = View.GONE
            }

            1 -> {
                ImageLoader.loadRound(item.locationPath, view, 8)
                delete.visibility = View.VISIBLE
                iconVideo.visibility = View.GONE
            }

            2 -> {
                ImageLoader.loadRound(item.locationPath, view, 8)
                delete.visibility = View.VISIBLE
                iconVideo.visibility = View.VISIBLE
            }
        }
    }
}
