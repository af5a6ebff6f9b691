/*
 * getService builds a new Retrofit for each call, but all of them share one lazily built
 * OkHttpClient. That client's connection pool and header interceptor are therefore common to every
 * service.
 */
package com.selmebex.dingbaoxin.net.ok3

import com.selmebex.core.user.YmyUserManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the platform; every request of a signed-in user carries its token and id.
 */
object DBXRetrofitClient {

    private val mHeaderInterceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        // Login is checked per request, so requests after sign-out carry no headers; header()
        // replaces any same-named header already set.
        if (YmyUserManager.isLogin()) {
            val user = YmyUserManager.user
            builder.header("x-access-token", user.token)
            builder.header("userId", user.userId)
        }
        chain.proceed(builder.build())
    }

    private val mOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(mHeaderInterceptor)
            .build()
    }

    /**
     * Retrofit rejects a baseUrl whose path does not end in a slash.
     */
    fun <S> getService(serviceClass: Class<S>, baseUrl: String): S {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
    }
}
