// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito

import android.content.Context

object Mojito {

    fun with(context: Context?): MojitoWrapper = MojitoWrapper(context)
}
