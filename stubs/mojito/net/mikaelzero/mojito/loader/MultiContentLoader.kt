// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.loader

import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory

/** Picks the loader of each page (an image or a video, say). */
interface MultiContentLoader {

    fun providerLoader(position: Int): ImageViewLoadFactory

    fun providerEnableTargetLoad(position: Int): Boolean
}
