package com.selmebex.dingbaoxin.imagepicker.video

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory

/**
 * 预览中的视频：显示视频的画面，点击用系统播放器播放
 */
class ArtLoadFactory : ImageViewLoadFactory {

    override fun loadImage(view: ImageView, url: String) {
        Glide.with(view).load(url).into(view)
        view.setOnClickListener {
            // A string with a scheme separator is parsed as a Uri; a plain path becomes a file
            // Uri.
            val uri = if (url.contains("://")) Uri.parse(url) else Uri.fromFile(java.io.File(url))
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
            view.context.startActivity(intent)
        }
    }
}
