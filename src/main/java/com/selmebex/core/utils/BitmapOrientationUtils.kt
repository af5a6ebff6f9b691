/*
 * Turns camera photos upright on disk: it reads the EXIF orientation, rotates the pixels with a
 * Matrix and overwrites the file as a JPEG.
 */
package com.selmebex.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.FileOutputStream
import java.io.IOException

object BitmapOrientationUtils {

    /**
     * Cameras store a photo as the sensor saw it and record the turn in EXIF. This turns the
     * pixels upright and writes the photo back to the same path; the rewritten JPEG carries no
     * EXIF, so viewers do not turn it a second time. Upright photos are left untouched.
     */
    @Suppress("UNUSED_PARAMETER")
    fun revisePhotoOrientation(context: Context, path: String) {
        val degree = readPictureDegree(path)
        // Mirrored and transposed orientations also read as 0, so those photos are left as they
        // are.
        if (degree == 0) return
        // A file that cannot be decoded is left untouched.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val rotated = rotateBitmap(bitmap, degree)
        saveJpeg(rotated, path)
        // createBitmap can hand back the source bitmap itself, so the source is recycled only when
        // a new bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle()
        }
        // Both bitmaps are recycled once the file is written, so neither may be used after this.
        rotated.recycle()
    }

    /** 0, 90, 180 or 270 from the EXIF orientation tag. */
    fun readPictureDegree(path: String): Int {
        return try {
            when (ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                // For example, a 4000x3000 photo tagged ROTATE_90 is turned 90 degrees clockwise
                // and saved as 3000x4000.
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // An unreadable EXIF block is treated as upright.
            0
        }
    }

    private fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // Passing true filters the resampling; a quarter turn swaps the width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun saveJpeg(bitmap: Bitmap, path: String) {
        try {
            // Quality 100 keeps JPEG loss to the minimum, and the original file at the path is
            // replaced.
            FileOutputStream(path).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
