// Stand-in for the mPaaS Nebula H5 container (not served): told on the main thread once a page view is built.
package com.alipay.mobile.h5container.api;

public interface H5PageReadyListener {
    void getH5Page(H5Page page);
}
