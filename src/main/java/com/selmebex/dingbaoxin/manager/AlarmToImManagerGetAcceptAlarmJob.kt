/*
 * Accepts the manager's alarm through the repository on the IO dispatcher and hands the awaited
 * result back to the caller unchanged.
 */
package com.selmebex.dingbaoxin.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 接收报警单
 */
internal suspend fun AlarmToImManager.getAcceptAlarm() = coroutineScope {
    val job = async(Dispatchers.IO) { alarmHandleRepository.receivingAlarm(alarmId) }
    job.await()
}
