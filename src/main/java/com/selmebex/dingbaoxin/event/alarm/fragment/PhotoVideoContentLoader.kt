/*
 * Tells the Mojito viewer which loader to use for each position in the adapter's list:
 * ArtLoadFactory for video files, Sketch for everything else. Target loading is turned off for
 * every item.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lcw.library.imagepicker.utils.MediaFileUtil
import com.selmebex.dingbaoxin.imagepicker.video.ArtLoadFactory
import com.selmebex.dingbaoxin.net.bean.PhotoVideoInfo
import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory
import net.mikaelzero.mojito.loader.MultiContentLoader
import net.mikaelzero.mojito.view.sketch.SketchImageLoadFactory

/** 视频用 ArtLoadFactory 加载，其余用 Sketch 加载 */
class PhotoVideoContentLoader internal constructor(private val adapter: BaseQuickAdapter<*, *>) : MultiContentLoader {
    override fun providerLoader(position: Int): ImageViewLoadFactory {
        // The item at position must exist in adapter.data and be a PhotoVideoInfo, or the lookup
        // or cast throws; only its locationPath is checked.
        return if (MediaFileUtil.isVideoFileType((adapter.data.get(position) as PhotoVideoInfo).locationPath)) {
            ArtLoadFactory()
        } else {
            SketchImageLoadFactory()
        }
    }

    /**
     * Returns false for every position, whatever the item type.
     */
    override fun providerEnableTargetLoad(position: Int): Boolean {
        return false
    }
}
