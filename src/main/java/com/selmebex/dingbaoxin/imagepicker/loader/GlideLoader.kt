/*
 * Adapts the picker's ImageLoader interface to the shared loadWithPlaceHolder helper, passing the
 * path first and then the view.
 */
package com.selmebex.dingbaoxin.imagepicker.loader

import android.widget.ImageView
import com.lcw.library.imagepicker.utils.ImageLoader
import com.selmebex.core.glide.ImageLoader.loadWithPlaceHolder

/**
 * 图片选择器的图片加载：Glide
 */
class GlideLoader : ImageLoader {
    override fun loadImage(imageView: ImageView, imagePath: String) {
        loadWithPlaceHolder(imagePath, imageView)
    }
}
