/*
 * Declares one top-level public string constant usable across the module.
 */
package com.selmebex.dingbaoxin.net.api

const val TAG_RPC_NET = "net_"
