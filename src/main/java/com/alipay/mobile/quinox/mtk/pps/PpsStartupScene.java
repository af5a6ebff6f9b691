/*
 * Wraps one startup phase in PPS resource requests and records CPU metrics around it.
 * collectReport copies the wrapper's flags and init status, captureBeforeMetrics and
 * captureAfterMetrics each fill a CpuInfo from CpuUtil, and acquireResources and releaseResources
 * hold the cpu, io and gpu tokens in between. buildReport flattens everything into a map with
 * mtk_pps_ keys, taking the after sample itself if it was never captured. Resource calls do
 * nothing unless PpsWrapper.isReady is true, so on devices without the SDK only the metrics are
 * reported.
 */
package com.alipay.mobile.quinox.mtk.pps;

import android.os.SystemClock;

import com.alipay.mobile.quinox.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * pps场景
 *
 */
public final class PpsStartupScene {
    private static final String TAG = "MtkPpsStartupScene";

    private String cpuToken = null;
    private String ioToken = null;
    private String gpuToken = null;
    private final PpsReportData report = new PpsReportData();
    /**
     * Set only by captureAfterMetrics; it lets buildReport tell whether the after sample still has
     * to be taken.
     */
    private boolean metricsCollected;

    /**
     * 收集报表数据
     */
    public final void collectReport() {
        final PpsWrapper ppsWrapper = PpsWrapper.getInstance();
        report.enableSdk = ppsWrapper.getEnableSdk();
        report.useSdk = ppsWrapper.getUseSdk();
        // Copies the wrapper state at the time of the call, so it reflects PpsWrapper.init only if
        // init has already run.
        report.initResultCode = ppsWrapper.getInitStatus();
    }

    /**
     * 申请pps的cpu、io、gpu资源
     */
    public final void acquireResources(String from) {
        final PpsWrapper ppsWrapper = PpsWrapper.getInstance();
        // When the wrapper is not ready, the tokens stay null and nothing is requested.
        if (ppsWrapper.isReady()) {
            final long start = SystemClock.elapsedRealtime();

            // 20000 ms is also the largest timeout the wrapper accepts, so it is passed through
            // unchanged.
            cpuToken = ppsWrapper.requestCpuResource(from, 20000);
            ioToken = ppsWrapper.requestIoResource(from, 20000);
            gpuToken = ppsWrapper.requestGpuResource(from, 20000);

            long elapse = SystemClock.elapsedRealtime() - start;
            Log.d(TAG, "request cpu,io,gpu time: " + elapse);
        }
    }

    /**
     * 释放pps请求资源
     */
    public final void releaseResources() {
        final PpsWrapper ppsWrapper = PpsWrapper.getInstance();
        // Each token is cleared after its release so a second call does not release it again; null
        // tokens are ignored by releaseResource2.
        if (ppsWrapper.isReady()) {
            final long start = SystemClock.elapsedRealtime();

            ppsWrapper.releaseResource2(cpuToken);
            cpuToken = null;
            ppsWrapper.releaseResource2(ioToken);
            ioToken = null;
            ppsWrapper.releaseResource2(gpuToken);
            gpuToken = null;

            long elapse = SystemClock.elapsedRealtime() - start;
            Log.d(TAG, "elapse 3 resource time: " + elapse);
        }
    }

    /**
     * 记录之前的CPU信息
     */
    public final void captureBeforeMetrics() {
        PpsReportData.CpuInfo before = report.before;
        fillCpuInfo(before);
    }

    /**
     * 记录之后的CPU信息
     */
    public final void captureAfterMetrics() {
        PpsReportData.CpuInfo after = report.after;
        fillCpuInfo(after);
        // Marks the after sample as taken so buildReport does not overwrite it with a later
        // reading.
        metricsCollected = true;
    }

    /**
     * freq must be read before totalFreq, because sumFrequencies works on the array just stored;
     * if the core count is unknown, both arrays are null and totalFreq is -1.
     */
    private static void fillCpuInfo(final PpsReportData.CpuInfo info) {
        info.cpuCores = CpuUtil.getCoreCount();
        info.status = CpuUtil.getOnlineStatus();
        info.freq = CpuUtil.getCurrentFrequencies();
        info.totalFreq = CpuUtil.sumFrequencies(info.freq);
    }

    public final Map<String, String> buildReport() {
        Map<String, String> out = new HashMap<>();

        // Guarantees the after fields hold a real sample instead of defaults when
        // captureAfterMetrics was never called.
        if (!metricsCollected) {
            captureAfterMetrics();
        }

        putPpsEntry(out, "enable_pps_sdk", String.valueOf(report.enableSdk));
        putPpsEntry(out, "use_pps_sdk", String.valueOf(report.useSdk));
        putPpsEntry(out, "initResultCode", String.valueOf(report.initResultCode));
        // The plain core count comes from the before sample; the after count is also written by
        // putEntries under its own key.
        putPpsEntry(out, "cpuCore", String.valueOf(report.before.cpuCores));

        report.before.putEntries("before", out);
        report.after.putEntries("after", out);

        Log.d(TAG, "report data: " + report);

        return out;
    }

    private static void putPpsEntry(Map<String, String> dst, String key, String value) {
        dst.put("mtk_pps_" + key, value);
    }
}
