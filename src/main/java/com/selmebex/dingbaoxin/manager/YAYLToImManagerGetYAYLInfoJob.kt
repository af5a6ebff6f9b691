package com.selmebex.dingbaoxin.manager

/**
 * This is keyed by MYAYLGroupEventId, not MYAYLId like the calls above.
 */
internal suspend fun YAYLToImManager.getYAYLInfoJob() =
    repository.getYAYLInfo(YAYLToImManager.mYAYLGroupEventId)
