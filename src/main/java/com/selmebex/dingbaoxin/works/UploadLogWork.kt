/*
 * WorkManager job, queued by UploadLogManager, that uploads all MPLogger logs.
 */
package com.selmebex.dingbaoxin.works

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mpaas.mas.adapter.api.MPLogger

class UploadLogWork(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    override fun doWork(): Result {
        MPLogger.uploadAll()
        // Success is returned unconditionally, so WorkManager never retries.
        return Result.success()
    }
}
