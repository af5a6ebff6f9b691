package com.selmebex.dingbaoxin.net.ok3.reponse

/**
 * A task of a drill for the user. action "1" accept, "2" arrive, other: finish; status >= 3 done;
 * timeLimit, openTime and finishTime in seconds (finishTime 0 while open).
 */
data class YAYLTaskInfo(
    val id: Int = 0,
    val description: String = "",
    val floorName: String = "",
    val deviceName: String = "",
    val timeLimit: Int = 0,
    val openTime: Int = 0,
    val finishTime: Int = 0,
    val action: String = "",
    val status: Int = 0,
    val linkage: String = ""
)
