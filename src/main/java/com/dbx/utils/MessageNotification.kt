package com.dbx.utils

import android.content.Context

/** The notifications of new chat messages that the IM module posts. */
object MessageNotification {

    fun cancleAll(context: Context) {}
}
