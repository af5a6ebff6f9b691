// Stand-in for the mPaaS Nebula H5 container (not served): what a plugin answers a page through; one per page.
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import com.alibaba.fastjson.JSONObject;

public class H5BridgeContext {
    private final H5Page mPage;

    H5BridgeContext(H5Page page) {
        mPage = page;
    }

    public Activity getActivity() {
        return mPage.getActivity();
    }

    /** Fires the document event [action] in the page, with the keys of [param] on the event; any thread. */
    public void sendToWeb(String action, JSONObject param, H5CallBack callBack) {
        mPage.getBridge().sendToWeb(action, param, callBack);
    }
}
