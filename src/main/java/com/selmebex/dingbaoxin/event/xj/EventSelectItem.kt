/*
 * Base row for selectable lists: an id, display text and a mutable selected flag.
 */
package com.selmebex.dingbaoxin.event.xj

open class EventSelectItem(
    var id: String = "",
    var desc: String = "",
    var selected: Boolean = false
)
