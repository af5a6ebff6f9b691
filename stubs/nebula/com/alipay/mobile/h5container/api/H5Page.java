// Stand-in for the mPaaS Nebula H5 container (not served): one page, an Android WebView with the bridge and the
// registered plugins (one instance of each per page), released with the activity that holds it.
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APWebView;
import com.mpaas.nebula.adapter.api.H5PageActivity;
import com.mpaas.nebula.adapter.api.MPNebula;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class H5Page {
    private static final String ERROR_HTML =
            "<html><body style=\"text-align:center;padding-top:40%\">网络不给力，页面加载失败</body></html>";

    private final Activity mActivity;
    private final WebView mWebView;
    private final H5Bridge mBridge = new H5Bridge(this);
    private final H5BridgeContext mBridgeContext = new H5BridgeContext(this);
    private final List<H5Plugin> mPlugins = new ArrayList<>();
    private final List<H5EventFilter> mFilters = new ArrayList<>();
    private H5TitleView mTitleView;
    private boolean mReadTitle;
    private boolean mReleased;

    private final APWebView mApWebView = new APWebView() {
        @Override
        public boolean canGoBack() {
            return mWebView.canGoBack();
        }

        @Override
        public void goBack() {
            mWebView.goBack();
        }

        @Override
        public void clearCache(boolean includeDiskFiles) {
            mWebView.clearCache(includeDiskFiles);
        }

        @Override
        public void setWebContentsDebuggingEnabled(boolean enabled) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    };

    /** Builds the page on the main thread and loads params["url"] when there is one. */
    public H5Page(Activity activity, Bundle params) {
        mActivity = activity;
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(mBridge, H5Bridge.JS_NAME);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(H5Bridge.BRIDGE_JS, null);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    onLoadError(request.getUrl().toString(), error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mReadTitle && mTitleView != null) mTitleView.setTitle(title);
            }
        });
        for (Map.Entry<String, String[]> plugin : MPNebula.registeredPlugins().entrySet()) {
            H5EventFilter filter = new H5EventFilter();
            for (String action : plugin.getValue()) filter.addAction(action);
            H5Plugin instance;
            try {
                instance = (H5Plugin) Class.forName(plugin.getKey()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create H5 plugin " + plugin.getKey(), e);
            }
            instance.onPrepare(filter);
            mPlugins.add(instance);
            mFilters.add(filter);
        }
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) release();
            });
        }
        String url = params.getString("url");
        if (url != null && !url.isEmpty()) loadUrl(url);
    }

    public View getContentView() {
        return mWebView;
    }

    public APWebView getWebView() {
        return mApWebView;
    }

    public H5Bridge getBridge() {
        return mBridge;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** Non-null while the page is alive. */
    public Object getParent() {
        return mReleased ? null : mActivity;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /** The title bar of a container page; with readTitle the page's document title goes into it. */
    public void bindTitle(H5TitleView titleView, boolean readTitle) {
        mTitleView = titleView;
        mReadTitle = readTitle;
    }

    void evaluate(String script) {
        if (!mReleased) mWebView.evaluateJavascript(script, null);
    }

    /** One call of the page: the plugins of its action intercept, then handle, then the built-ins run. */
    void dispatch(String action, JSONObject param) {
        if (mReleased || action == null) return;
        H5Event event = new H5Event(action, param);
        for (int i = 0; i < mPlugins.size(); i++) {
            if (mFilters.get(i).hasAction(action) && mPlugins.get(i).interceptEvent(event, mBridgeContext)) return;
        }
        for (int i = 0; i < mPlugins.size(); i++) {
            if (mFilters.get(i).hasAction(action) && mPlugins.get(i).handleEvent(event, mBridgeContext)) return;
        }
        // Only pushWindow (carrying just the url and readTitle) and popWindow are built in here,
        // and any other action that no plugin consumes is dropped, unlike Nebula, whose built-in
        // JS APIs also include ones such as setTitle and toast.
        JSONObject p = event.getParam();
        if ("pushWindow".equals(action)) {
            Bundle bundle = new Bundle();
            Boolean readTitle = p.getBoolean("readTitle");
            JSONObject startParams = p.getJSONObject("param");
            if (readTitle == null && startParams != null) readTitle = startParams.getBoolean("readTitle");
            if (readTitle != null) bundle.putBoolean("readTitle", readTitle);
            MPNebula.startUrl(mActivity, p.getString("url"), bundle);
        } else if ("popWindow".equals(action) && mActivity instanceof H5PageActivity) {
            mActivity.finish();
        }
    }

    private void onLoadError(String url, int code, String message) {
        MPH5ErrorPageView policy = (MPH5ErrorPageView) H5Utils.getProvider(MPH5ErrorPageView.class.getName());
        if (policy != null && policy.enableShowErrorPage(this, mApWebView, url, code, message, "", null, null)) {
            mWebView.loadDataWithBaseURL(null, ERROR_HTML, "text/html", "UTF-8", null);
            policy.errorPageCallback(this, mApWebView, url, code, message, "", null, null);
        }
    }

    private void release() {
        if (mReleased) return;
        mReleased = true;
        for (H5Plugin plugin : mPlugins) plugin.onRelease();
        mWebView.destroy();
    }
}
