package com.selmebex.dingbaoxin.manager

/**
 * Reads the shared MYAYLId each time it is called.
 */
internal suspend fun YAYLToImManager.getAcceptYAYLJob() = repository.receivingYAYL(YAYLToImManager.mYAYLId)
