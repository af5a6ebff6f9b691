/*
 * Singleton gate around the MediaTek PPS native SDK: it loads the JNI library, initialises the SDK
 * under two shared-preference switches, and brokers cpu, io and gpu resource requests. init runs
 * only while initStatus is 2 (not initialised) and sets 0 on success, 1 when the library fails to
 * load, 3 when the SDK is disabled, 4 when the SDK call throws, or the SDK's own code otherwise.
 * Requests and releases go through only when isReady holds, and every issued token is tracked in
 * pendingTokens until released; recycle releases any leftovers, shuts the SDK down and resets the
 * status to 2 so init can run again. State-changing methods are synchronized on the instance.
 */
package com.alipay.mobile.quinox.mtk.pps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.mediatek.pps.CpuResource;
import com.mediatek.pps.GpuResource;
import com.mediatek.pps.IoResource;
import com.mediatek.pps.PPS;

import java.util.HashMap;
import java.util.Map;

/**
 * 联发科pps管理工具
 *
 */
public final class PpsWrapper {
    private static final String TAG = "PpsWrapper";
    private static final String CONFIG_ENABLE = "enable_mtk_pps_sdk";
    private static final String CONFIG_USE = "use_mtk_pps_sdk";

    /**
     * Static because a native library is loaded once per process; loadAttempted ensures
     * System.loadLibrary is tried a single time, even after a failure.
     */
    private static boolean libLoaded;
    private static boolean loadAttempted;

    // 1:load lib fail, 2:not init, 3:disabled,
    // if jni pps init fail, just return pps error code.
    private int initStatus = 2;
    /**
     * Both switches are read from the default shared preferences in init and default to false;
     * they stay false until init runs.
     */
    private boolean enableSdk;
    private boolean useSdk;
    /**
     * Maps each issued token to the caller's from label; entries are removed on release and any
     * left are released in recycle.
     */
    private final Map<String, String> pendingTokens = new HashMap<>();

    public static PpsWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static final class SingletonHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialised, which the
         * JVM does exactly once and thread-safely.
         */
        static final PpsWrapper INSTANCE = new PpsWrapper();
    }

    private PpsWrapper() {
    }

    /**
     * get pps usable status
     *
     * @return true if lib loaded, sdk enabled and used, and init success.
     */
    public final synchronized boolean isReady() {
        // Needs init to have succeeded (status 0) and both switches on; after recycle it is false
        // until init succeeds again.
        return libLoaded && initStatus == 0 && enableSdk && useSdk;
    }

    /**
     * get pps init status
     */
    public final synchronized int getInitStatus() {
        return initStatus;
    }

    /**
     * init pps sdk
     *
     * @return InitStatus
     */
    public final synchronized int init(Context app, boolean isDebug) {
        // Once init has produced any result, repeated calls return it without touching preferences
        // or the SDK; only recycle re-enables this path.
        if (initStatus != 2) {
            return initStatus;
        }

        SharedPreferences preferences = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(app);
        enableSdk = preferences.getBoolean(CONFIG_ENABLE, false);
        useSdk = preferences.getBoolean(CONFIG_USE, false);

        int status;
        // Disabled gives 3 without loading the library; enabled but failed load gives 1; otherwise
        // the SDK init result decides.
        if (enableSdk) {
            if (loadNativeLib()) {
                status = initPps(app, isDebug);
            } else {
                status = 1; // error
            }
        } else {
            status = 3;
        }
        initStatus = status; // update
        Log.d(TAG, "pps init status = " + status + ", enableSdk: " + enableSdk + ", useSdk: " + useSdk);
        return status;
    }

    /**
     * get enable status
     */
    public final boolean getEnableSdk() {
        return enableSdk;
    }

    /**
     * get use status
     */
    public final boolean getUseSdk() {
        return useSdk;
    }

    private int initPps(Context app, boolean isDebug) {
        int status;
        try {
            // When enabled but not in use, the SDK is initialised and recycled at once, so the
            // status reflects init while isReady stays false because useSdk is false.
            if (useSdk) {
                long start = SystemClock.elapsedRealtime();
                status = PPS.init(app, isDebug);
                long elapse = SystemClock.elapsedRealtime() - start;
                Log.d(TAG, "PPS SDK init time: " + elapse);
            } else {
                status = PPS.init(app, isDebug);
                PPS.recycle();
            }
        } catch (Throwable e) {
            Log.e(TAG, "init/recycle failed", e);
            // 4 is the wrapper's own code for an exception thrown by init or recycle.
            status = 4;
        }
        return status;
    }

    /**
     * recycle pps sdk
     */
    public final synchronized void recycle() {
        Log.d(TAG, "recycle pps sdk");

        if (libLoaded) {
            // The SDK is shut down only if init ran and both switches are on; otherwise only the
            // status is reset below.
            if (initStatus != 2 && enableSdk && useSdk) {
                long start = SystemClock.elapsedRealtime();

                // release pending resource
                releasePendingTokens();

                // recycle
                try {
                    PPS.recycle();
                } catch (Throwable e) {
                    Log.e(TAG, "recycle failed", e);
                }

                long elapse = SystemClock.elapsedRealtime() - start;
                Log.d(TAG, "recycle pps sdk time: " + elapse);
            }
        }

        // Reset even when nothing was recycled, so the next init re-reads the preferences.
        initStatus = 2;
    }

    private void releasePendingTokens() {
        if (pendingTokens.isEmpty()) {
            return;
        }

        // Tokens still here were requested but never handed to releaseResource2; each is logged
        // with its from label and released.
        Log.e(TAG, "request**Resource() and releaseResource() do not match, unreleased token size: " + pendingTokens.size());
        for (Map.Entry<String, String> entry : pendingTokens.entrySet()) {
            String token = entry.getKey();
            Log.e(TAG, "unreleased token: " + token + ", from: " + entry.getValue());

            try {
                PPS.releaseResource(token);
            } catch (Throwable e) {
                Log.e(TAG, "fail release resource", e);
            }
        }

        // Cleared after the loop so a failed release does not leave the entry to be retried later.
        pendingTokens.clear();
    }

    /**
     * request cpu resource from pps lib
     *
     * @param from    flag which functionId request
     * @param timeout timeout in ms
     * @return null if pps disable, else return notify resource
     */
    public final synchronized String requestCpuResource(String from, int timeout) {
        if (!libLoaded) {
            return null;
        }

        String notifyId = null;
        if (isReady()) {
            // Larger timeouts are clamped: a request for 30000 ms is sent as 20000 ms, while 5000
            // ms passes unchanged.
            timeout = Math.min(20000, timeout);
            notifyId = PPS.requireResource(new CpuResource.CpuResourceBuilder()
                    .setCpuLevel(0)
                    .setTimeout(timeout)
                    .create());
            // The token is recorded so that recycle can release it if the caller never does.
            pendingTokens.put(notifyId, from);
        }
        Log.d(TAG, "request cpu resource, from: " + from + ", timeout: " + timeout + ", token: " + notifyId);
        return notifyId;
    }

    /**
     * request io resource from pps lib
     *
     * @param from    flag which functionId request
     * @param timeout timeout in ms
     * @return null if pps disable, else return notify resource
     */
    public final synchronized String requestIoResource(String from, int timeout) {
        if (!libLoaded) {
            return null;
        }

        String notifyId = null;
        if (isReady()) {
            timeout = Math.min(20000, timeout);
            IoResource.IoResourceBuilder resourceBuilder = new IoResource.IoResourceBuilder()
                    .setIoLevel(0).setTimeout(timeout);
            notifyId = PPS.requireResource(resourceBuilder.create());
            pendingTokens.put(notifyId, from);
        }
        Log.d(TAG, "request io resource, from: " + from + ", timeout: " + timeout + ", token: " + notifyId);
        return notifyId;
    }

    /**
     * request gpu resource from pps lib
     *
     * @param from    flag which functionId request
     * @param timeout timeout in ms
     * @return null if pps disable, else return notify resource
     */
    public final synchronized String requestGpuResource(String from, int timeout) {
        if (!libLoaded) {
            return null;
        }

        String notifyId = null;
        if (isReady()) {
            timeout = Math.min(20000, timeout);
            GpuResource.GpuResourceBuilder resourceBuilder = new GpuResource.GpuResourceBuilder()
                    .setGpuLevel(0).setTimeout(timeout);
            notifyId = PPS.requireResource(resourceBuilder.create());
            pendingTokens.put(notifyId, from);
        }
        Log.d(TAG, "request gpu resource, from: " + from + ", timeout: " + timeout + ", token: " + notifyId);
        return notifyId;
    }

    /**
     * notify request stop
     *
     * @param resourceToken reference token return by requesting**Resource()
     */

    public final synchronized void releaseResource2(String resourceToken) {
        // A null token, such as the one returned when the wrapper was not ready, is ignored; after
        // recycle no release is sent, since isReady is then false.
        if (resourceToken != null && isReady()) {
            // from is null when the token was not tracked; the release is still sent to the SDK.
            String from = pendingTokens.remove(resourceToken);
            Log.d(TAG, "release resourceToken: " + resourceToken + ", from: " + from);
            PPS.releaseResource(resourceToken);
        }
    }

    private static boolean loadNativeLib() {
        if (loadAttempted) {
            return libLoaded;
        }

        loadAttempted = true;
        boolean loaded = false;
        // The library is loaded only from API 27 (O_MR1); on older versions libLoaded stays false
        // and init reports 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                long start = SystemClock.elapsedRealtime();
                System.loadLibrary("pps-jni");
                long elapse = SystemClock.elapsedRealtime() - start;
                Log.d(TAG, "load pps-jni time: " + elapse);
                loaded = true;
            } catch (Throwable e) {
                Log.e(TAG, "fail load pps-jni so");
            }
        }

        // Recorded even on failure, so together with loadAttempted later calls return the cached
        // result.
        libLoaded = loaded;
        return loaded;
    }
}
