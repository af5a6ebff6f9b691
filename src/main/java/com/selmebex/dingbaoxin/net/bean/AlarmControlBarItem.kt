/*
 * Serializable alarm entry; every field has a default, and only selected is mutable.
 */
package com.selmebex.dingbaoxin.net.bean

import java.io.Serializable

data class AlarmControlBarItem(
  val alarmLevel: Int = 0,
  val showName: String = "",
  val alarmName: Int = 0,
  val type: Int = 0,
  var selected: Boolean = false,
) : Serializable
