package com.selmebex.dingbaoxin.ui.adapters

import com.contrarywind.adapter.WheelAdapter

/**
 * 轮盘的数据：按列表顺序显示每一项
 */
class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {

    override fun getItemsCount(): Int = items.size

    override fun getItem(index: Int): T = items[index]

    override fun indexOf(o: T): Int = items.indexOf(o)
}
