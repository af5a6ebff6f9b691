/*
 * Queues a one-off WorkManager job that runs UploadLogWork once an unmetered network is available.
 */
package com.selmebex.dingbaoxin.works

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

object UploadLogManager {
    fun requestUploadLogWork(context: Context){
        // UNMETERED keeps uploads off cellular data. Each call enqueues a separate request.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()
        val workRequest = OneTimeWorkRequest.Builder(UploadLogWork::class.java)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
