package com.selmebex.dingbaoxin.manager

/**
 * This is keyed by mYAYLGroupEventId, not mYAYLId like the other drill requests.
 */
internal suspend fun YAYLToImManager.getYAYLInfoJob() =
    repository.getYAYLInfo(YAYLToImManager.mYAYLGroupEventId)
