package com.selmebex.dingbaoxin.ui.bean

/**
 * 报警处理原因：编号与名称，轮盘按 numberKey 的顺序显示
 */
object AlarmReason {

    const val otherNumber = 8

    val numberKey: Map<Int, String> = linkedMapOf(
        1 to "真实报警",
        2 to "设备误报",
        3 to "测试报警",
        4 to "设备故障",
        5 to "施工作业",
        6 to "人为误触",
        7 to "重复报警",
        otherNumber to "其他原因"
    )

    val chineseKey: Map<String, Int> = numberKey.entries.associate { it.value to it.key }
}
