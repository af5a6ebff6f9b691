/*
 * Writes bitmaps as JPEG files into a DCIM subfolder, and adds existing image or video files to
 * the system media index so gallery apps list them. saveBitmapToGallery produces a file path. The
 * companion's insert methods take such a path and check that the file exists. They then build a
 * ContentValues row of names, times, size and type, and insert it through the ContentResolver.
 * SIZE is read from the file when the row is built, so a file should be fully written before it is
 * inserted.
 */
package com.selmebex.core.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale

class GalleryFileSaver {
    // 相册里的子目录：DCIM/dingbaoxin
    private val mPicDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "dingbaoxin")

    /**
     * Returns the absolute path of the written file, or an empty string if any step throws. The
     * image is encoded as JPEG at quality 100 whatever extension fileName has.
     */
    fun saveBitmapToGallery(fileName: String, bitmap: Bitmap): String {
        var result = ""
        var out: OutputStream? = null
        try {
            if (!mPicDir.exists()) {
                mPicDir.mkdirs()
            }

            val filePic = File(mPicDir, fileName)
            if (!filePic.exists()) {
                filePic.createNewFile()
            }

            // FileOutputStream truncates an existing file, so a name already present in the folder
            // is overwritten rather than given a new name.
            out = FileOutputStream(filePic)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            result = filePic.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Flushing and closing in finally releases the stream on both the success and failure
            // paths; errors while closing do not change the returned path.
            try {
                out?.flush()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    companion object {
        /**
         * Builds the fields shared by image and video rows; a time of zero or less is replaced by
         * the current time in milliseconds.
         */
        private fun initCommonContentValues(
            filePath: String,
            time: Long,
        ): ContentValues {
            val values = ContentValues()
            val saveFile = File(filePath)
            val timeMillis = getTimeWrap(time)

            values.put(MediaStore.Files.FileColumns.TITLE, saveFile.name)
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, saveFile.name)

            // The added and modified dates are in seconds; DATE_TAKEN, set by the callers, is in
            // milliseconds.
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timeMillis / 1000)
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timeMillis / 1000)

            values.put(MediaStore.Images.ImageColumns.DATA, saveFile.absolutePath)
            // Read when the row is built, so a file still being written would record a partial
            // size.
            values.put(MediaStore.Images.ImageColumns.SIZE, saveFile.length())
            return values
        }

        /**
         * Skips the insert when the file is missing. A createTime of 0 becomes the current time;
         * createTime 12345 gives DATE_TAKEN 12345 and DATE_ADDED and DATE_MODIFIED of 12 seconds.
         * A width or height of zero or less is left out of the row.
         */
        fun insertImageToMediaStore(
            context: Context,
            filePath: String?,
            createTime: Long,
            width: Int,
            height: Int,
        ) {
            if (!checkFile(filePath!!)) return
            val time = getTimeWrap(createTime)
            val values = initCommonContentValues(filePath, time)
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time)
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time / 1000)
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time / 1000)
            if (width > 0) {
                values.put(MediaStore.Images.ImageColumns.WIDTH, width)
            }
            if (height > 0) {
                values.put(MediaStore.Images.ImageColumns.HEIGHT, height)
            }
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, getPhotoMimeType(filePath))
            context.applicationContext.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }

        /**
         * Follows the same steps as the image insert, adding a duration only when it is positive;
         * the MIME type comes from the file suffix.
         */
        fun insertVideoToMediaStore(
            context: Context,
            filePath: String,
            createTime: Long,
            width: Int,
            height: Int,
            duration: Long,
        ) {
            if (!checkFile(filePath)) return
            val time = getTimeWrap(createTime)
            val values = initCommonContentValues(filePath, time)
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, time)
            if (duration > 0) {
                values.put(MediaStore.Video.VideoColumns.DURATION, duration)
            }
            // Video width and height are only written when SDK_INT is above JELLY_BEAN, that is
            // API level 17 and up.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                if (width > 0) {
                    values.put(MediaStore.Video.VideoColumns.WIDTH, width)
                }
                if (height > 0) {
                    values.put(MediaStore.Video.VideoColumns.HEIGHT, height)
                }
            }
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, getVideoMimeType(filePath))
            context.contentResolver
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }

        /**
         * True when the lowercased path contains "dcim" or "camera" anywhere, e.g.
         * "/sdcard/Camera/a.jpg".
         */
        private fun isSystemDcim(path: String): Boolean {
            return (
                path.lowercase(Locale.getDefault()).contains("dcim") ||
                    path.lowercase(Locale.getDefault()).contains("camera")
            )
        }

        /**
         * Matches only the end of the path, ignoring case; "a.PNG" gives image/png, and any
         * unknown suffix falls back to image/jpeg.
         */
        private fun getPhotoMimeType(path: String): String {
            val lowerPath = path.lowercase(Locale.getDefault())
            return if (lowerPath.endsWith("jpg") || lowerPath.endsWith("jpeg")) {
                "image/jpeg"
            } else {
                if (lowerPath.endsWith("png")) {
                    "image/png"
                } else {
                    if (lowerPath.endsWith("gif")) {
                        "image/gif"
                    } else {
                        "image/jpeg"
                    }
                }
            }
        }

        /**
         * "clip.3GP" gives video/3gp; every other suffix, mp4 and mpeg4 included, maps to
         * video/mp4.
         */
        private fun getVideoMimeType(path: String): String {
            val lowerPath = path.lowercase(Locale.getDefault())
            return if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")) {
                "video/mp4"
            } else {
                if (lowerPath.endsWith("3gp")) {
                    "video/3gp"
                } else {
                    "video/mp4"
                }
            }
        }

        /**
         * Makes 0 or a negative value mean now; applying it twice, as the insert methods do,
         * leaves a positive time unchanged.
         */
        private fun getTimeWrap(time: Long): Long {
            return if (time <= 0) System.currentTimeMillis() else time
        }

        /**
         * Logs the missing path through Logger at error level before returning false.
         */
        private fun checkFile(filePath: String): Boolean {
            val mFile = File(filePath)
            return if (mFile.exists()) {
                true
            } else {
                Logger.e("文件不存在 path = $filePath")
                false
            }
        }
    }
}
