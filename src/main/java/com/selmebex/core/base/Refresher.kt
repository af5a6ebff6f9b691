/*
 * Lets a host ask a page to reload its content.
 */
package com.selmebex.core.base

/**
 * A page that can reload its content when its host asks.
 */
interface Refresher {
    fun onRefresh()
}
