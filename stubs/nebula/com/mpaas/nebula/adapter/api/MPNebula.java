// Stand-in for the mPaaS Nebula H5 container (not served): opens pages, embedded or in its own activity, and keeps
// the plugins and the view provider the app registers.
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5TitleView;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MPNebula {
    private static final Map<String, String[]> sPlugins = new LinkedHashMap<>();
    private static H5ViewProvider sViewProvider;

    private MPNebula() {
    }

    /** Each page creates one instance of [className] (no-argument constructor) for [events] and what it adds. */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        sPlugins.put(className, events);
    }

    public static Map<String, String[]> registeredPlugins() {
        return sPlugins;
    }

    public static void setCustomViewProvider(H5ViewProvider provider) {
        sViewProvider = provider;
    }

    /** A detached page for param["url"] (none when absent), handed to [listener] later on the main thread. */
    public static void getH5ViewAsync(Activity activity, Bundle param, H5PageReadyListener listener) {
        H5Page page = new H5Page(activity, param == null ? new Bundle() : param);
        new Handler(Looper.getMainLooper()).post(() -> listener.getH5Page(page));
    }

    /** Opens [url] in the container's activity; param carries "readTitle" (default true) and "title". */
    public static void startUrl(String url, Bundle param) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        startUrl(app, url, param);
    }

    public static void startUrl(Context context, String url, Bundle param) {
        Intent intent = new Intent(context, H5PageActivity.class);
        if (param != null) intent.putExtras(param);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static H5TitleView createTitleView(Context context) {
        H5TitleView titleView = sViewProvider == null ? null : sViewProvider.createTitleView(context);
        if (titleView != null) return titleView;
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(17);
        text.setPadding(0, 30, 0, 30);
        return new H5TitleView() {
            @Override
            public TextView getContentView() {
                return text;
            }

            @Override
            public void setTitle(String title) {
                text.setText(title);
            }
        };
    }
}
