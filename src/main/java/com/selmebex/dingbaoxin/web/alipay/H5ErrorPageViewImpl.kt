/*
 * Error-page provider for the Nebula container. It allows the error page for every load failure
 * and logs each failure's URL, status code and messages, taking no other action.
 */
package com.selmebex.dingbaoxin.web.alipay

import android.os.Bundle
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView
import com.alipay.mobile.nebula.webview.APWebView
import com.orhanobut.logger.Logger

class H5ErrorPageViewImpl : MPH5ErrorPageView {
    override fun enableShowErrorPage(
        h5Page: H5Page?,
        view: APWebView?,
        errorUrl: String?,
        statusCode: Int,
        errorMsg: String?,
        subErrorMsg: String?,
        extInfo: Bundle?,
        extObj: Any?
    ): Boolean {
        // Answers true whatever the page, URL, status code or messages are.
        return true
    }

    override fun errorPageCallback(
        h5Page: H5Page?,
        view: APWebView?,
        errorUrl: String?,
        statusCode: Int,
        errorMsg: String?,
        subErrorMsg: String?,
        extInfo: Bundle?,
        extObj: Any?
    ) {
        // Only logs; null arguments appear as "null" in the message.
        Logger.e("H5Error: errorUrl:$errorUrl, statusCode:$statusCode, errorMsg:$errorMsg, subErrorMsg:$subErrorMsg")
    }
}
