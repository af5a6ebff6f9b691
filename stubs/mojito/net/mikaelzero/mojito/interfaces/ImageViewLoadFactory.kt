// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.interfaces

import android.widget.ImageView

/** Loads one page's content into its view. */
interface ImageViewLoadFactory {

    fun loadImage(view: ImageView, url: String)
}
