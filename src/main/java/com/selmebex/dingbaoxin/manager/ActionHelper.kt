/*
 * A single process-wide flag that starts false and has no reset here.
 */
package com.selmebex.dingbaoxin.manager

/**
 * 跨页面的待办动作：推送要求打开培训标签时，首页标签尚未建好则先记下，建好后再切换。
 */
object ActionHelper {
    var needJumpToTrainTab = false
}
