// Stand-in for the mPaaS Nebula H5 container (not served): the AlipayJSBridge of one page, both ways.
package com.alipay.mobile.h5container.api;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class H5Bridge {
    /** The name the page's script reaches [postMessage] under. */
    public static final String JS_NAME = "__nebulaBridge";

    /** Injected when a page has loaded: AlipayJSBridge.call goes to [postMessage]; _invokeJS fires a document event. */
    static final String BRIDGE_JS = "(function(){if(window.AlipayJSBridge)return;var n=window." + JS_NAME + ";"
            + "window.AlipayJSBridge={call:function(f,p){n.postMessage(JSON.stringify({func:f,param:p||{},msgType:'call'}))},"
            + "_invokeJS:function(m){var e=document.createEvent('Events');e.initEvent(m.func,false,false);"
            + "var p=m.param||{};for(var k in p)e[k]=p[k];document.dispatchEvent(e)}};"
            + "var r=document.createEvent('Events');r.initEvent('AlipayJSBridgeReady',false,false);document.dispatchEvent(r)})();";

    private final H5Page mPage;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    H5Bridge(H5Page page) {
        mPage = page;
    }

    /** A call of the page, {func, param, msgType:'call'}: dispatched to the plugins on the main thread. */
    @JavascriptInterface
    public void postMessage(String message) {
        JSONObject call = JSON.parseObject(message);
        String func = call.getString("func");
        JSONObject param = call.getJSONObject("param");
        mMain.post(() -> mPage.dispatch(func, param));
    }

    /** Fires the document event [action] in the page with the keys of [param] on it; callable from any thread. */
    public void sendToWeb(String action, JSONObject param, H5CallBack callBack) {
        JSONObject message = new JSONObject();
        message.put("func", action);
        message.put("param", param);
        message.put("msgType", "call");
        String script = "AlipayJSBridge._invokeJS(" + message.toJSONString() + ")";
        mMain.post(() -> mPage.evaluate(script));
    }

    /** As [sendToWeb] with {data: [data]}. */
    public void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callBack) {
        JSONObject param = new JSONObject();
        param.put("data", data);
        sendToWeb(action, param, callBack);
    }
}
