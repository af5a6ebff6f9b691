// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.view.sketch

import android.widget.ImageView
import com.bumptech.glide.Glide
import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory

/** Shows a picture (a file path or a URL). */
class SketchImageLoadFactory : ImageViewLoadFactory {

    override fun loadImage(view: ImageView, url: String) {
        // The library's factory of this name loads through Sketch; this stub uses Glide.
        Glide.with(view).load(url).into(view)
    }
}
