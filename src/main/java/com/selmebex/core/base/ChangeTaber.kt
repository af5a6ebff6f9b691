/*
 * Lets a host switch a page's tab by its index.
 */
package com.selmebex.core.base

/**
 * A page with tabs that can be switched from outside.
 */
interface ChangeTaber {
    fun changeTab(tabIndex: Int)
}
