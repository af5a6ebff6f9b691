// Stand-in for the platform API server's account endpoints: login, SMS codes, password reset, companies, profile, unread counts.
package platformstub

import com.google.gson.JsonObject

internal fun PlatformServer.installUserRoutes() {
    post("user/login") { call ->
        val username = call.str("username")
        val user = when (call.str("grantType")) {
            "password" -> store.find("users") {
                (it.str("account") == username || it.str("phone") == username) && it.str("passwordHash") == call.str("password")
            } ?: throw ApiError(400, "用户名或密码错误")
            "code" -> {
                val user = store.userByPhone(username)
                if (user == null || !store.smsCodeMatches(username, call.str("code"), call.str("token"))) throw ApiError(400, "验证码错误")
                store.smsCodes.remove(username)
                user
            }
            "ghost" -> store.phoneAuthTokens.remove(call.str("token"))?.let { store.userByPhone(it) }
                ?: throw ApiError(400, "一键登录失败")
            else -> throw ApiError(400, "不支持的登录方式")
        }
        mapOf("userInfo" to store.userInfo(user, store.openSession(user)))
    }

    post("user/sendVerificationCode") { call ->
        val phone = call.str("phone")
        store.userByPhone(phone) ?: throw ApiError(400, "该手机号未注册")
        mapOf("verifyToken" to store.sendSmsCode(phone).verifyToken)
    }

    post("user/checkVerificationCode") { call ->
        store.smsCodeMatches(call.str("phone"), call.str("code"), call.str("token"))
    }

    post("user/modifyForgetPassword") { call ->
        val phone = call.str("phone")
        val user = store.userByPhone(phone)
        if (user == null || !store.smsCodeMatches(phone, call.str("code"), call.str("token"))) throw ApiError(400, "验证码错误")
        user.addProperty("passwordHash", call.str("password"))
        store.smsCodes.remove(phone)
        JsonObject()
    }

    post("user/companyList") { call -> store.companiesOf(call.user) }

    post("user/info") { call -> store.userInfo(call.user, call.header("x-access-token")!!) }

    post("notice/unread_count") { call ->
        val userId = store.userOfSession(call.form["token"])?.str("userId") ?: throw notSignedIn()
        val companyId = call.form["company_id"]?.toIntOrNull()
        mapOf("count" to store.objects("notices").count {
            it.str("userId") == userId && it.get("companyId").asInt == companyId && !it.get("read").asBoolean
        })
    }

    post("findTrainTaskCount") { call ->
        val userId = call.user.str("userId")
        mapOf("count" to store.objects("trainTasks").count { it.str("userId") == userId && !it.get("finished").asBoolean })
    }
}
