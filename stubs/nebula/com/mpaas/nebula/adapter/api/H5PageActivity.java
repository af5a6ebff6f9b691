// Stand-in for the mPaaS Nebula H5 container (not served): the container's own activity, one page under the title
// bar of the registered view provider; back goes through the page's history, then closes.
package com.mpaas.nebula.adapter.api;

import android.os.Bundle;
import android.widget.LinearLayout;
import androidx.activity.ComponentActivity;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.view.H5TitleView;

public class H5PageActivity extends ComponentActivity {
    private H5Page mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        H5TitleView titleView = MPNebula.createTitleView(this);
        titleView.setTitle(params.getString("title", ""));
        mPage = new H5Page(this, params);
        mPage.bindTitle(titleView, params.getBoolean("readTitle", true));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView.getContentView(), new LinearLayout.LayoutParams(-1, -2));
        root.addView(mPage.getContentView(), new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
    }

    public H5Page getH5Page() {
        return mPage;
    }

    @Override
    public void onBackPressed() {
        if (mPage.getWebView().canGoBack()) {
            mPage.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
