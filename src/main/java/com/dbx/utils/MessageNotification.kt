/*
 * Clears every notification the app has posted, through NotificationManagerCompat, and holds no
 * state.
 */
package com.dbx.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The notifications of new chat messages. */
object MessageNotification {

    /** Clears the app's notifications, as the app starts. */
    fun cancleAll(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
