package com.selmebex.dingbaoxin.event.history.view

/** 右上角菜单的一项 */
data class MenuData(val title: String, val iconResId: Int? = null, var selected: Boolean = false)
