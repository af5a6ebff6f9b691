// Stand-in for the platform API server's account settings (nickname, avatar, phone) and for the release list the
// mPaaS upgrade stand-in compares the app's version with.
package platformstub

import com.google.gson.JsonObject

internal fun PlatformServer.installSettingRoutes() {
    post("user/modifyUserInfo") { call ->
        val user = call.user
        if (call.json.has("nickname")) {
            val nickname = call.str("nickname").trim()
            if (nickname.isEmpty()) throw ApiError(400, "昵称不能为空")
            user.addProperty("nickname", nickname)
        }
        if (call.json.has("avatar")) {
            val avatar = call.str("avatar")
            if (!store.files.containsKey(avatar)) throw ApiError(400, "头像文件不存在")
            user.addProperty("avatarUrl", "${baseUrl}file/$avatar")
        }
        store.userInfo(user, call.header("x-access-token")!!)
    }

    post("user/modifyPhone") { call ->
        val user = call.user
        val phone = call.str("phone")
        if (!Regex("1\\d{10}").matches(phone)) throw ApiError(400, "手机号格式错误")
        if (store.userByPhone(phone) != null) throw ApiError(400, "该手机号已被使用")
        val oldPhone = user.str("phone")
        if (!store.smsCodeMatches(oldPhone, call.str("code"), call.str("token"))) throw ApiError(400, "验证码错误")
        store.smsCodes.remove(oldPhone)
        user.addProperty("phone", phone)
        JsonObject()
    }

    // the releases the mPaaS upgrade stand-in picks the newest of: version, notes, status (the upgrade kind the
    // release service answers for it); the package of each is downloaded below
    post("app/releases") { _ ->
        store.list("releases").map { it.asJsonObject.deepCopy().apply { remove("content") } }
    }

    get("app/package/{version}") { call ->
        val release = store.find("releases") { it.str("version") == call.pathParams["version"] }
        if (release == null) RawAnswer(404, "text/plain; charset=UTF-8", "没有该版本".toByteArray(Charsets.UTF_8))
        else RawAnswer(200, "application/vnd.android.package-archive", release.str("content").toByteArray())
    }
}
