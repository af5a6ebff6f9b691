/*
 * Defines the two work order hazard categories, each pairing a numeric type and a display name
 * with an ordered map from sub-hazard names to codes.
 */
package com.selmebex.dingbaoxin.ui.bean

/**
 *类描述：工单隐患类型
 */
sealed class WorkOrderRiskType constructor(val type: Int = 0, val name: String = "", val workOrderRiskTypeSubs: Map<String, Int>) {
    /**
     * Type 1 pairs with fireRisk, whose codes run from 101 to 104; type 2 below pairs with
     * equipmentRisk, whose codes run from 201 to 203.
     */
    object WorkOrderRiskFire : WorkOrderRiskType(type = 1, name = "火灾风险", workOrderRiskTypeSubs = fireRisk)
    object WorkOrderRiskEquipment : WorkOrderRiskType(type = 2, name = "消防设施", workOrderRiskTypeSubs = equipmentRisk)
}

/** 火灾风险的细类：名称 → 隐患类型编号 */
val fireRisk: Map<String, Int> = linkedMapOf(
    "电气线路隐患" to 101,
    "违规用火用电" to 102,
    "易燃易爆物品" to 103,
    "疏散通道堵塞" to 104
)

/** 消防设施的细类：名称 → 隐患类型编号 */
val equipmentRisk: Map<String, Int> = linkedMapOf(
    "消防设施损坏" to 201,
    "消防设施缺失" to 202,
    "消防水源不足" to 203
)

/** 处理工单时轮盘上的隐患类型：两类的细类并作一列，按此顺序显示 */
val v2WorkOrderReasonRisk: Map<String, Int> = fireRisk + equipmentRisk
