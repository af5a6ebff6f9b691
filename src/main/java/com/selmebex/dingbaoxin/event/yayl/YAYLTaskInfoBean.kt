package com.selmebex.dingbaoxin.event.yayl

import java.io.Serializable

/**
 * All fields have defaults; zero times hide their rows and an empty action falls through to the
 * completion button.
 */
class YAYLTaskInfoBean(val id: Int = 0, // 任务id
                       // 任务标题
                       val title: String = "",
                       //地点
                       val subTitle: String = "",
                       //任务执行时间  0  ：不显示
                       val missionTime: Int = 0,
                       //任务完成时间 0  ：不显示
                       val missionFinishTime: Int = 0,
                       // 控制按钮 : 1 : 接警 ；2 : 到位 ； 其他 : 完成
                       val action: String = "",
                       // >= 3 : 已完成
                       val missionComplete: Int = 0,
                       // 是否联动
                       val linkage: String = "") : Serializable {
}
