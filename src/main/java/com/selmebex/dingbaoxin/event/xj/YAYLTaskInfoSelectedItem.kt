/*
 * Selectable row whose title fills desc, plus read-only floorName and deviceName strings.
 */
package com.selmebex.dingbaoxin.event.xj

class YAYLTaskInfoSelectedItem(id: String = "", title: String = "", val floorName: String = "", val deviceName: String = "") : EventSelectItem(id, title)
