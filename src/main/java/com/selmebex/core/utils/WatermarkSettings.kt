/*
 * Stamps the capture time, and the signed-in user's name when there is one, in white shadowed text
 * near the bottom-left corner of a photo file. It then overwrites the same file with the stamped
 * image as JPEG at quality 100. The steps run in order: decode, make mutable, draw with a Canvas,
 * save, recycle.
 */
package com.selmebex.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.selmebex.core.user.YmyUserManager
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 拍照水印：拍摄时间和拍摄人，画在照片左下角
 */
object WatermarkSettings {

    /**
     * Draws the watermark onto the photo at path and writes it back there as JPEG. A path that
     * does not decode as an image is left as it is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createWatermark(context: Context, path: String) {
        val source = BitmapFactory.decodeFile(path) ?: return
        // A Canvas can draw only on a mutable bitmap, so an immutable decode is copied and the
        // source is recycled once the copy exists.
        val bitmap = if (source.isMutable) source else source.copy(Bitmap.Config.ARGB_8888, true)
        if (bitmap != source) {
            source.recycle()
        }

        val user = YmyUserManager.user
        // The real name is used first and the nickname is the fallback. When both are empty, only
        // the time line is drawn.
        val userName = if (StringUtils.isNotEmpty(user.realName)) user.realName else user.nickname
        val lines = mutableListOf(
            "拍摄时间：" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        )
        if (StringUtils.isNotEmpty(userName)) {
            lines.add("拍摄人：$userName")
        }

        // The text scales with the shorter side, so a portrait and a landscape photo of one
        // camera get the same size.
        val textSize = minOf(bitmap.width, bitmap.height) / 25f
        // Half the text size keeps the text off the edges. For example, a 3000x4000 photo gives
        // textSize 3000/25 = 120 and a margin of 60 pixels.
        val margin = textSize / 2
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.textSize = textSize
            // The black shadow keeps the white text readable on light areas of the photo.
            setShadowLayer(textSize / 8, 1f, 1f, Color.BLACK)
        }
        val canvas = Canvas(bitmap)
        val lineHeight = paint.fontSpacing
        // Places the first line so that the last line ends a margin above the bottom edge. The
        // descent is subtracted for the last line and one fontSpacing for each line above it. With
        // two lines, the first baseline is height - margin - descent - fontSpacing.
        var baseline = bitmap.height - margin - paint.descent() - lineHeight * (lines.size - 1)
        for (line in lines) {
            canvas.drawText(line, margin, baseline, paint)
            baseline += lineHeight
        }

        // Writes back over the path the photo was read from. An IOException is only printed, and
        // the bitmap is recycled whether or not the save worked.
        try {
            FileOutputStream(path).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            bitmap.recycle()
        }
    }
}
