// Stand-in for the mPaaS Nebula H5 container (not served): one call of a page through AlipayJSBridge.call.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    private final String mAction;
    private JSONObject mParam;

    public H5Event(String action, JSONObject param) {
        mAction = action;
        mParam = param == null ? new JSONObject() : param;
    }

    public String getAction() {
        return mAction;
    }

    public JSONObject getParam() {
        return mParam;
    }

    public void setParam(JSONObject param) {
        mParam = param == null ? new JSONObject() : param;
    }
}
