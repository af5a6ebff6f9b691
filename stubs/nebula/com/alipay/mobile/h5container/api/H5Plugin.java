// Stand-in for the mPaaS Nebula H5 container (not served): a JS API plugin, created by the container for each page.
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    /** Called once when the page creates the plugin: the plugin names the actions it takes. */
    void onPrepare(H5EventFilter filter);

    /** Asked first for every action of the filter; true consumes the event. */
    boolean interceptEvent(H5Event event, H5BridgeContext context);

    /** Asked when no plugin intercepted the event; true consumes it. */
    boolean handleEvent(H5Event event, H5BridgeContext context);

    /** Called when the page is destroyed. */
    void onRelease();
}
