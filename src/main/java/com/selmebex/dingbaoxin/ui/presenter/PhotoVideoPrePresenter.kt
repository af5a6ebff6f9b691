/*
 * Opens the URL at a tapped list position with an ACTION_VIEW intent, so the system picks the
 * viewer.
 */
package com.selmebex.dingbaoxin.ui.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Opens a tapped photo or video of a handling record in full size.
 */
class PhotoVideoPrePresenter(private val context: Context) {

    /**
     * data holds the URLs shown by the list; the one at position is handed to the system viewer.
     */
    fun showBigPre(data: List<*>, view: View, position: Int) {
        // An out-of-range position or an entry that is not a String does nothing.
        val url = data.getOrNull(position) as? String ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a context that is not an Activity requires a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
