/*
 * Pages through the urls that ImHelper.gotoMaxView passes, one full-screen image per page,
 * starting at the passed index. A tap on any image closes the viewer.
 */
package com.dbx.ui

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selmebex.core.base.BaseActivity
import com.selmebex.core.glide.ImageLoader
import com.selmebex.dingbaoxin.R

/**
 * 大图浏览：左右滑动切换，点击关闭。
 */
class ImageViewerActivity : BaseActivity() {

    companion object {
        const val KEY_URLS = "urls"
        const val KEY_INDEX = "index"
    }

    override fun getLayoutResId() = R.layout.activity_dbx_image_viewer

    override fun initView() {
        val urls = intent.getStringArrayListExtra(KEY_URLS) ?: arrayListOf()
        findViewById<ViewPager2>(R.id.vp_images).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                        // Each page is a bare ImageView that fills the pager and fits the whole
                        // image inside it.
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        setOnClickListener { finish() }
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                    ImageLoader.loadWithPlaceHolder(urls[position], holder.itemView as ImageView)

                override fun getItemCount() = urls.size
            }
            // Jumps there without animation; a missing index opens the first image.
            setCurrentItem(intent.getIntExtra(KEY_INDEX, 0), false)
        }
    }

    override fun initData() {}
}
