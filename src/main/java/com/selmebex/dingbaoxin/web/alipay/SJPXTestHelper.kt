/*
 * Shared process-wide map by group id; missing ids return a new unstored default.
 */
package com.selmebex.dingbaoxin.web.alipay

object SJPXTestHelper {
    val map: MutableMap<String, SJPXTest> = mutableMapOf()

    fun getSJPXTest(groupId: String): SJPXTest {
        return map[groupId] ?: SJPXTest()
    }


}
