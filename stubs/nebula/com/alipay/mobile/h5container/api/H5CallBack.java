// Stand-in for the mPaaS Nebula H5 container (not served): the page's answer to a native call; the app passes none.
package com.alipay.mobile.h5container.api;

public interface H5CallBack {
}
