/*
 * One element of XJListInfo.deviceList, by id and name.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class XJDeviceItemInfo(
    val deviceId: String = "",
    val deviceName: String = ""
)
