/*
 * Checks that the map location id follows the chosen company across a simulated restart. After
 * switching from company 1 to company 2, the in-memory user is cleared and the id must come back
 * as L2 from what YmyUserManager saved.
 */
package com.selmebex.core.user

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YmyUserManagerTest {

    @After
    fun tearDown() {
        YmyUserManager.deleteUser()
        stopKoin()
    }

    /** A new process starts with nothing in memory: only what YmyUserManager saved remains. */
    private fun restartProcess() {
        // Clears the private mUser by reflection so the next read has to load the saved user; a
        // renamed field fails with NoSuchFieldException.
        YmyUserManager::class.java.getDeclaredField("mUser").apply { isAccessible = true }.set(YmyUserManager, null)
    }

    @Test
    fun theMapLocationFollowsTheChosenCompanyAfterARestart() {
        YmyUserManager.user = UserInfo(
            userId = "10002", token = "t-1", companyId = 1, companyName = "东湖化工园区",
            companies = mutableListOf(CompanyInfo(1, "东湖化工园区", mapLocationId = "L1"), CompanyInfo(2, "西港物流中心", mapLocationId = "L2"))
        )
        assertEquals("L1", YmyUserManager.getMapLocationId())

        YmyUserManager.setUserCompany(2, "西港物流中心")
        restartProcess()
        assertEquals("L2", YmyUserManager.getMapLocationId())
    }
}
