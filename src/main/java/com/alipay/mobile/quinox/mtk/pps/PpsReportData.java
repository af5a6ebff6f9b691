/*
 * Holds the values reported for one startup scene: the PPS SDK flags and init code, plus two
 * CpuInfo samples taken before and after. Each CpuInfo writes its fields into a string map under
 * keys of the form mtk_pps_<prefix>_<field>.
 */
package com.alipay.mobile.quinox.mtk.pps;

import java.util.Arrays;
import java.util.Map;

final class PpsReportData {
    boolean enableSdk;
    boolean useSdk;
    int initResultCode;
    final CpuInfo before = new CpuInfo();
    final CpuInfo after = new CpuInfo();

    static final class CpuInfo {
        int cpuCores;
        int[] freq;
        int[] status;
        int totalFreq;

        @Override
        public final String toString() {
            return "cpuCores=" + cpuCores +
                    ", freq=" + Arrays.toString(freq) +
                    ", totalFreq=" + totalFreq +
                    ", status=" + Arrays.toString(status);
        }

        /**
         * Adds four entries; with prefix "before" the frequency key is "mtk_pps_before_freq", and
         * null arrays are written as "null" by Arrays.toString.
         */
        final void putEntries(String prefix, Map<String, String> dst) {
            dst.put(prefixedKey(prefix, "cpuCore"), String.valueOf(cpuCores));
            dst.put(prefixedKey(prefix, "freq"), Arrays.toString(freq));
            dst.put(prefixedKey(prefix, "totalFreq"), String.valueOf(totalFreq));
            dst.put(prefixedKey(prefix, "status"), Arrays.toString(status));
        }

        private static String prefixedKey(String prefix, String key) {
            return "mtk_pps_" + prefix + '_' + key;
        }
    }
}
