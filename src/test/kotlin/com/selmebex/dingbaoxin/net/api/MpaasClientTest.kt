/*
 * A minimal RPC interface is declared, with OperationType user/info and an Envelope result, and
 * called through MpaasClient.getService against the local platform server. While signed in, the
 * call yields 200 with user 10002's data. After deleteUser, it yields 401.
 */
package com.selmebex.dingbaoxin.net.api

import com.alipay.mobile.framework.service.annotation.OperationType
import com.selmebex.core.user.UserInfo
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import platformstub.PlatformServer

/** An RPC interface of the app's kind, called through MpaasClient's proxy on the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class MpaasClientTest {

    /**
     * The envelope's code plus optional user data. data is null when the answer carries no user.
     */
    class Envelope(val code: Int, val data: UserInfo?)

    interface UserRpc {
        @OperationType("user/info")
        fun info(): Envelope
    }

    private lateinit var server: PlatformServer

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun callCarriesTheSignedInUsersHeaders() {
        server = startPlatformAndSignIn("lina", "654321")
        val answer = MpaasClient.getService(UserRpc::class.java).info()
        assertEquals(200, answer.code)
        assertEquals("10002", answer.data!!.userId)

        YmyUserManager.deleteUser()
        // The same interface answers 401 once the user is deleted, so the identity is taken from
        // the current user on every call, not fixed when the proxy was made.
        assertEquals(401, MpaasClient.getService(UserRpc::class.java).info().code)
    }
}
