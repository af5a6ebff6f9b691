/*
 * Device row for selection lists; the device name fills the inherited desc.
 */
package com.selmebex.dingbaoxin.event.xj

class XJDeviceSelectedItem(id: String = "", deviceName: String = "") : EventSelectItem(id, deviceName)
