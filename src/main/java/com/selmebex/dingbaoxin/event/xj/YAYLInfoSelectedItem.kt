/*
 * Selectable row whose title fills desc, plus a read-only startTime string.
 */
package com.selmebex.dingbaoxin.event.xj

class YAYLInfoSelectedItem(id: String = "", title: String = "", val startTime: String = "") : EventSelectItem(id, title)
