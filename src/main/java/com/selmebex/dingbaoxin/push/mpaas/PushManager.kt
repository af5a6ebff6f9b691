/*
 * Binds and unbinds the current user id with mPaas push and reports the vendor push token, using
 * tokens held in PushMsgService. Each public call checks its preconditions on the caller's thread,
 * then runs the SDK work on the IO dispatcher. Exceptions are printed, not rethrown, so callers
 * see neither a result nor a failure. bindThirdToken also passes the vendor token to
 * ThirdPushTokenMgr for TIM.
 */
package com.selmebex.dingbaoxin.push.mpaas

import com.mpaas.mps.adapter.api.MPPush
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.appContext

import com.tencent.qcloud.tim.uikit.ThirdPushTokenMgr

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * mPaas 推送管理类
 */
object PushManager {

    val TAG = "mPushTag"

    private val mainScope = MainScope()

    /**
     * 绑定用户ID
     */
    fun bindUserId() {
        // If the user is not logged in or the mPaas token is still empty, nothing happens and
        // nothing is queued. The call has to be made again once both are available.
        if (YmyUserManager.isLogin() && PushMsgService.mAdToken.isNotEmpty()) {
            runOnIo {
                doSimpleBind(YmyUserManager.user.userId)
            }
        }
    }

    /**
     * 绑定第三方token
     */
    fun bindThirdToken() {
        if (YmyUserManager.isLogin() && PushMsgService.mAdToken.isNotEmpty() && PushMsgService.mThirdToken.isNotEmpty()) {
            runOnIo {
                doUploadThirdToken()
                // This runs only after report returns. If report throws, the TIM token is not set.
                ThirdPushTokenMgr.getInstance().setThirdPushToken(PushMsgService.mThirdToken)
                ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
            }
        }
    }

    /**
     * 解绑用户ID
     */
    fun unBindUserId() {
        // There is no login or token check here; the user id is read before the caller deletes the user.
        val userId = YmyUserManager.user.userId
        runOnIo {
            doSimpleUnBind(userId)
        }
    }

    /**
     * The launch is fire-and-forget on a pooled dispatcher, so a bind and an unbind issued close
     * together can finish in either order.
     */
    private fun runOnIo(block: () -> Unit) {
        mainScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun doSimpleBind(userId: String) {
        MPPush.bind (appContext, userId, PushMsgService.mAdToken)
    }

    private fun doSimpleUnBind(userId: String) {
        MPPush.unbind (appContext, userId, PushMsgService.mAdToken)
    }

    /**
     * 绑定厂商Token
     */
    private fun doUploadThirdToken() {
        // The tokens are checked again because they may have changed between the caller's check
        // and this IO execution.
        if (PushMsgService.mAdToken.isEmpty() || PushMsgService.mThirdToken.isEmpty()) {
            return
        }
        MPPush.report (appContext, PushMsgService.mAdToken, PushMsgService.mPlatformType, PushMsgService.mThirdToken)
    }

}
