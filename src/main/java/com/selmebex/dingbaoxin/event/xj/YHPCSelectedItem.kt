/*
 * Selectable row that adds no fields and only maps title onto desc.
 */
package com.selmebex.dingbaoxin.event.xj

class YHPCSelectedItem(id: String = "", title: String = "") : EventSelectItem(id, title)
