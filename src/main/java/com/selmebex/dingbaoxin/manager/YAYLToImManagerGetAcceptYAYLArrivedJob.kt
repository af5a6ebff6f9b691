package com.selmebex.dingbaoxin.manager

/**
 * Reads the shared MYAYLId each time it is called.
 */
internal suspend fun YAYLToImManager.getAcceptYAYLArrivedJob() = repository.acceptYAYLArrived(YAYLToImManager.mYAYLId)
