// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import net.mikaelzero.mojito.impl.NumIndicator
import net.mikaelzero.mojito.interfaces.ActivityCoverLoader
import net.mikaelzero.mojito.interfaces.IProgress
import net.mikaelzero.mojito.loader.InstanceLoader
import net.mikaelzero.mojito.loader.MultiContentLoader
import net.mikaelzero.mojito.ui.ImageMojitoActivity

/**
 * The preview's settings; start() opens the pager on them. The enter animation from the tapped views and the loading
 * progress are not drawn here, so views(), autoLoadTarget() and setProgressLoader() only keep the chain.
 */
class MojitoWrapper(private val context: Context?) {

    internal var urls: List<String> = emptyList()
    internal var position = 0
    internal var coverLoader: ActivityCoverLoader? = null
    internal var contentLoader: MultiContentLoader? = null
    internal var indicator: NumIndicator? = null

    fun urls(originUrls: List<String>, targetUrls: List<String>) = apply { urls = targetUrls.ifEmpty { originUrls } }

    fun position(position: Int) = apply { this.position = position }

    fun views(recyclerView: RecyclerView, imageViewId: Int) = this

    fun autoLoadTarget(autoLoadTarget: Boolean) = this

    fun setActivityCoverLoader(loader: ActivityCoverLoader) = apply { coverLoader = loader }

    fun setProgressLoader(loader: InstanceLoader<IProgress>) = this

    fun setMultiContentLoader(loader: MultiContentLoader) = apply { contentLoader = loader }

    fun setIndicator(indicator: NumIndicator) = apply { this.indicator = indicator }

    fun start() {
        val ctx = context ?: return
        current = this
        ctx.startActivity(Intent(ctx, ImageMojitoActivity::class.java))
    }

    companion object {
        /** The settings of the preview being opened, read by ImageMojitoActivity. */
        internal var current: MojitoWrapper? = null
    }
}
