/*
 * Binding adapter that loads an image url into an ImageView through Glide, with optional rounded
 * corners.
 */
package com.selmebex.dingbaoxin.binding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selmebex.core.utils.DensityUtil

/**
 * Loads url with Glide, center-cropped and with corners rounded by radius dp; the placeholder shows
 * while loading and stays when the url is null or fails.
 */
@BindingAdapter(value = ["imageUrl", "imageRadius", "imagePlaceholder"], requireAll = false)
fun ImageView.showImageWithGlide(url: String?, radius: Int, placeholder: Drawable?) {
    // Because requireAll is false, unset attributes arrive as null or 0. The same placeholder
    // serves while loading, on error, and when url is null.
    var request = Glide.with(this).load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .fallback(placeholder)
    // RoundedCorners refuses a radius of 0, which an unset imageRadius gives.
    if (radius > 0) {
        // CenterCrop runs first so the corners are rounded on the cropped image. The radius goes
        // through DensityUtil.dip2px before RoundedCorners. Without a radius there is no
        // transform, so the ImageView's own scaleType applies.
        request = request.transform(CenterCrop(), RoundedCorners(DensityUtil.dip2px(context, radius.toFloat())))
    }
    request.into(this)
}
