/*
 * Turns a picked uri into a readable file path, copying the content into the app's cache when that
 * is needed.
 */
package com.selmebex.core.utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.selmebex.core.Ktx
import java.io.File

object FileUtil {

    /**
     * The local file path of a picked uri: a file uri gives its path, a content uri is copied into
     * the cache folder under its display name. Null when uri is null or nothing can be read.
     */
    fun getPathFromUri(uri: Uri?): String? {
        uri ?: return null
        // The scheme match ignores case, and file uris are returned as they are, without a copy.
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, true)) {
            return uri.path
        }
        val resolver = Ktx.app.contentResolver
        // The name comes from the provider's display name, or else from the last path segment;
        // without either there is nothing to name the copy, so the result is null.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment?.substringAfterLast('/') ?: return null
        // A later pick with the same name overwrites the earlier copy in cache/picked.
        val outFile = File(File(Ktx.app.cacheDir, "picked").apply { mkdirs() }, name)
        val input = resolver.openInputStream(uri) ?: return null
        // Both streams are closed even if copying fails, and the exception still reaches the
        // caller.
        input.use { inStream -> outFile.outputStream().use { inStream.copyTo(it) } }
        return outFile.absolutePath
    }
}
