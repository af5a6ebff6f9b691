package com.selmebex.core.notchtools.core

/**
 * 刘海信息
 */
class NotchProperty {

    /** 是否是刘海屏 */
    var isNotch: Boolean = false

    /** 刘海高度（px），非刘海屏为 0 */
    var notchHeight: Int = 0
}
