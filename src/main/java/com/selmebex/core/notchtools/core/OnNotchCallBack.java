package com.selmebex.core.notchtools.core;

/**
 * 获取到 {@link NotchProperty} 后会回调它
 */
public interface OnNotchCallBack {

    /**
     * Single callback method. The interface itself sets no threading or null rule for the
     * argument.
     */
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
