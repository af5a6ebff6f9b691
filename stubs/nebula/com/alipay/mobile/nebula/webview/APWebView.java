// Stand-in for the mPaaS Nebula H5 container (not served): the web view of a page.
package com.alipay.mobile.nebula.webview;

public interface APWebView {
    boolean canGoBack();

    void goBack();

    void clearCache(boolean includeDiskFiles);

    void setWebContentsDebuggingEnabled(boolean enabled);
}
