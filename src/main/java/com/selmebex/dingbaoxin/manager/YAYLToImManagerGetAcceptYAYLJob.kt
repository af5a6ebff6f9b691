package com.selmebex.dingbaoxin.manager

/**
 * Reads the shared mYAYLId each time it is called.
 */
internal suspend fun YAYLToImManager.getAcceptYAYLJob() = repository.receivingYAYL(YAYLToImManager.mYAYLId)
