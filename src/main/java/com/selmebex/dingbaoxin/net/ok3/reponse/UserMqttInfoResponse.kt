/*
 * Broker settings in the order DBXMqttService.setMqttSettingInfo takes them.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class UserMqttInfoResponse(
    val clientId: String = "",
    val host: String = "",
    val username: String = "",
    val password: String = ""
)
