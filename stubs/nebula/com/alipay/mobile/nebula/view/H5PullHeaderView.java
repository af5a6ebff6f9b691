// Stand-in for the mPaaS Nebula H5 container (not served): a view the app may provide; this container uses none.
package com.alipay.mobile.nebula.view;

public interface H5PullHeaderView {
}
