/*
 * Loads images into ImageViews through Glide. One call shows the same drawable while loading, on
 * error and for null input; the other center-crops the image and rounds its corners.
 */
package com.selmebex.core.glide

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selmebex.core.R
import com.selmebex.core.utils.DensityUtil

object ImageLoader {

    /**
     * Shows placeholder while loading, and keeps it when url is null, empty or fails to load.
     */
    fun loadWithPlaceHolder(
        url: String?,
        view: ImageView,
        @DrawableRes placeholder: Int = R.drawable.image_placeholder
    ) {
        // Glide.with(view) ties the request to the lifecycle of the view's host, so the load stops
        // when that host goes away.
        Glide.with(view)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .fallback(placeholder)
            .into(view)
    }

    /** Center-cropped, with corners rounded by radius dp. */
    fun loadRound(path: String, view: ImageView, radius: Int) {
        // The crop runs first, so the corners are rounded on the cropped image. The radius is
        // given in dp and turned into px; for example, 8 dp at density 2.0 gives 16 px.
        Glide.with(view)
            .load(path)
            .transform(CenterCrop(), RoundedCorners(DensityUtil.dip2px(view.context, radius.toFloat())))
            .placeholder(R.drawable.image_placeholder)
            .into(view)
    }
}
