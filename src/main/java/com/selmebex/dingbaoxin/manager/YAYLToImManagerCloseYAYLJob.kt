package com.selmebex.dingbaoxin.manager

/**
 * Reads the shared mYAYLId each time it is called, so it closes whatever id is current.
 */
internal suspend fun YAYLToImManager.closeYAYLJob() = repository.closeYAYL(YAYLToImManager.mYAYLId)
