package com.selmebex.core.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.selmebex.core.Ktx
import java.io.File
import java.io.FileOutputStream

object FileUtil {

    /**
     * The local file path of a picked uri: file uris give their path, document and media uris
     * the path the provider reports. A content uri with no such path (a cloud document, say) is
     * copied into the cache folder and that copy's path is returned. Null when uri is null or
     * nothing can be read.
     */
    fun getPathFromUri(uri: Uri?): String? {
        uri ?: return null
        val context = Ktx.app
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, true)) {
            return uri.path
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            getDocumentPath(context, uri)?.let { return it }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, true)) {
            getDataColumn(context, uri, null, null)?.let { return it }
        }
        return copyToCache(context, uri)
    }

    private fun getDocumentPath(context: Context, uri: Uri): String? {
        val docId = DocumentsContract.getDocumentId(uri)
        when (uri.authority) {
            "com.android.externalstorage.documents" -> {
                // primary:DCIM/a.jpg
                val split = docId.split(":")
                if ("primary".equals(split[0], true) && split.size > 1) {
                    return Environment.getExternalStorageDirectory().absolutePath + "/" + split[1]
                }
            }
            "com.android.providers.downloads.documents" -> {
                if (docId.startsWith("raw:")) {
                    return docId.substring(4)
                }
                docId.toLongOrNull()?.let { id ->
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id
                    )
                    return getDataColumn(context, contentUri, null, null)
                }
            }
            "com.android.providers.media.documents" -> {
                // image:1234
                val split = docId.split(":")
                val contentUri = when (split[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                if (split.size > 1) {
                    return getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
                }
            }
        }
        return null
    }

    @Suppress("DEPRECATION")
    private fun getDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val column = MediaStore.MediaColumns.DATA
        try {
            context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(column)
                    if (index >= 0) {
                        return cursor.getString(index)
                    }
                }
            }
        } catch (e: Exception) {
            // Providers without a _data column refuse the projection.
            e.printStackTrace()
        }
        return null
    }

    private fun getDisplayName(context: Context, uri: Uri): String? {
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) {
                        return cursor.getString(index)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        val name = getDisplayName(context, uri) ?: uri.lastPathSegment?.substringAfterLast('/') ?: return null
        val dir = File(context.cacheDir, "picked")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val outFile = File(dir, name)
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inStream ->
                FileOutputStream(outFile).use { outStream -> inStream.copyTo(outStream) }
            }
            outFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
