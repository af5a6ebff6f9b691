// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.interfaces

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView

/** Views laid over the preview; currentImage gives the view of the page on screen. */
interface ActivityCoverLoader {

    fun attach(activity: Activity, root: FrameLayout, currentImage: () -> ImageView?)
}
