package com.selmebex.dingbaoxin.ui.bean

/**
 *类描述：工单隐患类型
 */
sealed class WorkOrderRiskType constructor(val type: Int = 0, val name: String = "", val workOrderRiskTypeSubs: Map<String, Int>) {
    /**
     * Each object carries its own sub-type map, keyed by name.
     */
    object WorkOrderRiskFire : WorkOrderRiskType(type = 1, name = "火灾风险", workOrderRiskTypeSubs = fireRisk)
    object WorkOrderRiskEquipment : WorkOrderRiskType(type = 2, name = "消防设施", workOrderRiskTypeSubs = equipmentRisk)
}
