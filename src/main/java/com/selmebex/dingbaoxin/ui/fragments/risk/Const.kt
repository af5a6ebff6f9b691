/*
 * String tab-type keys: six values for risk tabs, and two learn-tab values prefixed with
 * tab_learn_.
 */
package com.selmebex.dingbaoxin.ui.fragments.risk

// risk
// ================ tab
const val tab_empty_type = "empty"
const val tab_risk_acting_type = "acting"
const val tab_risk_workOrder_type = "workOrder"
const val tab_risk_alarm_type = "alarm"
const val tab_risk_equipments_type = "equipments"
const val tab_risk_training_type = "training"
const val tab_risk_manager_type = "manager"

/**
 * The prefix keeps this distinct from the risk "training" value.
 */
const val tab_learn_notification_type = "tab_learn_notification"
const val tab_learn_training_type = "tab_learn_training"
