/*
 * Checks whether a string is an 11-digit mainland mobile number.
 */
package com.selmebex.core.utils

import java.util.regex.Pattern

object RegexpUtils {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private val MOBILE_NUMBER: Pattern = Pattern.compile("^1[3-9]\\d{9}$")

    /**
     * matches needs the whole string to fit, so twelve digits or a leading space fail.
     */
    fun isMobileNumber(s: String): Boolean = MOBILE_NUMBER.matcher(s).matches()
}
