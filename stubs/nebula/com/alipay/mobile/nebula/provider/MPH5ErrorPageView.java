// Stand-in for the mPaaS Nebula H5 container (not served): asked when a page fails to load.
package com.alipay.mobile.nebula.provider;

import android.os.Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

public interface MPH5ErrorPageView {
    /** True shows the container's error page, after which [errorPageCallback] is told. */
    boolean enableShowErrorPage(H5Page page, APWebView view, String errorUrl, int statusCode, String errorMsg,
                                String subErrorMsg, Bundle extInfo, Object extObj);

    void errorPageCallback(H5Page page, APWebView view, String errorUrl, int statusCode, String errorMsg,
                           String subErrorMsg, Bundle extInfo, Object extObj);
}
