/*
 * Adds a white "保存" text button to the bottom-end corner of the preview root. A tap saves the
 * image currently shown and reports the outcome with an image toast.
 */
package com.selmebex.dingbaoxin.imagepicker.cover

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.selmebex.core.utils.GalleryFileSaver
import com.selmebex.core.utils.ToastUtils
import net.mikaelzero.mojito.interfaces.ActivityCoverLoader

/**
 * 预览页上的“保存”按钮：把当前显示的图片存入相册
 */
class SaveActivityCoverLoader : ActivityCoverLoader {

    override fun attach(activity: Activity, root: FrameLayout, currentImage: () -> ImageView?) {
        val save = TextView(activity).apply {
            text = "保存"
            setTextColor(Color.WHITE)
            setPadding(40, 24, 40, 24)
            setOnClickListener {
                // Only a BitmapDrawable can be saved; with no current image or another drawable
                // type the bitmap is null, which leads to the failure toast.
                val bitmap = (currentImage()?.drawable as? BitmapDrawable)?.bitmap
                // The file name carries the current time in milliseconds.
                val path = bitmap?.let { GalleryFileSaver().saveBitmapToGallery("IMG_${System.currentTimeMillis()}.jpg", it) }
                if (path.isNullOrEmpty()) {
                    ToastUtils.showImageToast(activity, "保存失败", false)
                } else {
                    ToastUtils.showImageToast(activity, "已保存到相册", true)
                }
            }
        }
        // -2 is WRAP_CONTENT for both width and height.
        root.addView(save, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.END))
    }
}
