/*
 * Reads CPU topology and state from sysfs: the core count, each core's online flag and each core's
 * current frequency. The core count is computed once and cached in a static field, trying the
 * "possible" range file, then the "present" range file, then counting cpuN directories.
 * getOnlineStatus and getCurrentFrequencies size their arrays from that count and read one file
 * per core, storing -1 for any core whose file cannot be read. sumFrequencies then totals the
 * positive entries into a single number.
 */
package com.alipay.mobile.quinox.mtk.pps;

import com.alipay.mobile.quinox.utils.IOUtil;

import java.io.File;
import java.io.FileFilter;

public class CpuUtil {
    /**
     * -100 means not yet computed and -1 means every source failed; both failure and success are
     * cached, so the sysfs files are read at most once per process.
     */
    static int cachedCoreCount = -100; // cache value (-1 mean can't get core count)
    /**
     * Accepts names that are "cpu" followed only by digits: "cpu0" and "cpu12" pass, while
     * "cpufreq" and "cpuidle" fail at their first non-digit.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public final boolean accept(File pathname) {
            String fileName = pathname.getName();
            if (!fileName.startsWith("cpu")) {
                return false;
            }
            for (int i = 3; i < fileName.length(); i++) {
                if (!Character.isDigit(fileName.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    };

    public static int getCoreCount() {
        // A cached failure returns at once, so no later call retries the lookups.
        if (cachedCoreCount == -1) {
            return cachedCoreCount;
        }
        if (cachedCoreCount == -100) { // if not calc
            // Each source is tried only when the previous one gave -1; an exception anywhere, such
            // as a null listing in countCpuDirs, stores -1.
            synchronized (CpuUtil.class) {
                try {
                    cachedCoreCount = readCoreCountFile("/sys/devices/system/cpu/possible");
                    if (cachedCoreCount == -1) {
                        cachedCoreCount = readCoreCountFile("/sys/devices/system/cpu/present");
                    }

                    if (cachedCoreCount == -1) {
                        cachedCoreCount = countCpuDirs();
                    }
                } catch (Throwable e) {
                    cachedCoreCount = -1;
                }
            }
        }

        return cachedCoreCount;
    }

    public static int[] getOnlineStatus() {
        int n = getCoreCount();
        // A count of zero or below yields null, so callers see null rather than an empty array.
        if (n <= 0) {
            return null;
        }

        int[] ans = new int[n];
        for (int i = 0; i < n; i++) {
            int status = readIntFile("/sys/devices/system/cpu/cpu" + i + "/online");
            // Each entry is the value in the core's online file, or -1 when that file is missing
            // or not an integer.
            ans[i] = status;
        }
        return ans;
    }

    public static int[] getCurrentFrequencies() {
        int n = getCoreCount();
        if (n < 0) {
            return null;
        }

        int[] ans = new int[n];
        for (int i = 0; i < n; i++) {
            // scaling_cur_freq holds the core's current frequency in kHz; an offline core without
            // this file gets -1.
            int status = readIntFile("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
            ans[i] = status;
        }
        return ans;
    }

    public static int sumFrequencies(int[] freq) {
        if (freq == null) {
            return -1;
        }

        int sum = 0;
        for (int f : freq) {
            // Non-positive entries are skipped, so failed reads do not lower the total: {1800000,
            // -1, 1200000} sums to 3000000.
            if (f > 0) {
                sum += f;
            }
        }
        return sum;
    }

    private static int readCoreCountFile(String fileLocation) {
        String content = IOUtil.readStringFromFile(fileLocation);
        return parseCpuRange(content);
    }

    /**
     * Get CPU count from first line
     */
    private static int parseCpuRange(String stringLine) {
        // Expected format: 0-N
        if (stringLine != null && stringLine.matches("0-[\\d]+$")) {
            // The whole string must match, so "0-7" gives 7 + 1 = 8 cores, while "0" or "0-3,5"
            // gives -1.
            return Integer.valueOf(stringLine.substring(2)) + 1;
        }
        return -1;
    }

    /**
     * Count number of CPUs by counting the cpu* entries in the sys device dir.
     */
    private static int countCpuDirs() {
        final File dir = new File("/sys/devices/system/cpu/");
        final File[] files = dir.listFiles(cpuDirFilter);
        return files.length;
    }

    /**
     * Read the integer from the given file or return -1 if an error occurs
     */
    private static int readIntFile(String fileLocation) {
        try {
            String content = IOUtil.readStringFromFile(fileLocation);
            // Both a failed read and non-numeric content, including null, end in -1.
            return Integer.parseInt(content);
        } catch (Exception e) {
            return -1;
        }
    }
}
