package com.selmebex.dingbaoxin.manager

/**
 * Reads the shared mYAYLId each time it is called.
 */
internal suspend fun YAYLToImManager.getAcceptYAYLArrivedJob() = repository.acceptYAYLArrived(YAYLToImManager.mYAYLId)
