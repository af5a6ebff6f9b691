/*
 * Collects a raw CPU-usage snapshot from the proc filesystem: the first line of /proc/stat, one
 * stat line for each numeric entry under /proc, and one stat line for each thread of the current
 * process. Directory listings go through PidCollector, which turns numeric entry names into ints
 * in a CircularIntArray, and each id is then read with readFirstLine. Ids whose file cannot be
 * read or parsed are dropped, so one bad entry never fails the whole snapshot. Lines are kept as
 * raw text, apart from the process name, and the own process is addressed as /proc/self.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.collection.CircularIntArray;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuSnapshot;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcInfo;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadInfo;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;

/**
 * ProcFs读取工具
 */

public final class ProcFsReader {

    private static final String TAG = "ProcFsReader";
    /**
     * Captured once at construction; pidString compares against it to swap the own pid for "self",
     * and readCpuSnapshot lists threads only for this process.
     */
    private final int selfPid;

    /**
     * 构造函数
     */
    public ProcFsReader() {
        this.selfPid = Process.myPid();
    }
    
    /**
     * 读取CPU快照
     */
    public final CpuSnapshot readCpuSnapshot() {
        CpuSnapshot cpuSnapshot = new CpuSnapshot();
        // The first line of /proc/stat holds the aggregate cpu counters; it is stored raw and is
        // null if the read fails.
        cpuSnapshot.stat = readFirstLine("/proc/stat");
        
        // read processes
        CircularIntArray processIds = listProcessIds();
        final int totalProcess = processIds.size();
        // A process can exit between the listing and the read, which makes readProcInfo return
        // null; such entries are skipped, so processes may hold fewer items than totalProcess.
        for (int i = 0; i < totalProcess; i++) {
            int pid = processIds.get(i);
            ProcInfo procInfo = readProcInfo(pid);
            if (procInfo != null) {
                cpuSnapshot.processes.add(procInfo);
            }
        }

        // read threads
        CircularIntArray threadIds = listThreadIds(selfPid);
        // Threads are gathered only for the current process, through /proc/self/task.
        final int totalThread = threadIds.size();
        for (int i = 0; i < totalThread; i++) {
            final int tid = threadIds.get(i);
            ThreadInfo threadInfo = readThreadInfo(selfPid, tid);
            if (threadInfo != null) {
                cpuSnapshot.threads.add(threadInfo);
            }
        }

        return cpuSnapshot;
    }

    /**
     * Reads /proc/<pid>/stat and extracts the name between the first " (" and the last ")";
     * returns null when the file is empty, unreadable or has no such header.
     */
    private ProcInfo readProcInfo(final int pid) {
        final String path = "/proc/" + pidString(pid) + "/stat";
        try {
            String line = readFirstLine(path);
            if (TextUtils.isEmpty(line)) {
                TraceLogger.i(TAG, "fail read " + path);
                return null;
            }

            // (comm) ==> format: pid (comm) state ===> consider process name contain space, so find the last ')'.
            int index = line.lastIndexOf(")");
            // The last ')' is used because the name may itself contain spaces or parentheses; for
            // "1234 (my app) S ..." index is 12, startIndex is 4, and the name is substring(6, 12)
            // = "my app".
            if (index == -1) {
                TraceLogger.e(TAG, "invalid " + path + ": " + line);
                return null;
            }

            final int startIndex = line.indexOf(" (");
            // Rejects lines with no " (" or where it lies past the last ')'; any other bad
            // ordering that makes substring throw is caught below and also yields null.
            if (startIndex == -1 || startIndex - 2 >= index) {
                TraceLogger.e(TAG, "invalid header, " + path + ": " + line);
                return null;
            }

            final ProcInfo procInfo = new ProcInfo();
            procInfo.pid = pid;
            procInfo.name = line.substring(startIndex + 2, index);
            procInfo.line = line;
            return procInfo;
        } catch (Throwable e) {
            TraceLogger.e(TAG, "parse " + path + " fail", e);
            return null;
        }
    }

    /**
     * Keeps the whole stat line of one thread without parsing it, so no thread name is extracted
     * here.
     */
    private ThreadInfo readThreadInfo(final int pid, final int tid) {
        // should not has space, just read stat
        final String path = "/proc/" + pidString(pid) + "/task/" + tid + "/stat";
        try {
            String line = readFirstLine(path);
            if (TextUtils.isEmpty(line)) {
                TraceLogger.i(TAG, "fail read " + path);
                return null;
            }

            final ThreadInfo threadInfo = new ThreadInfo();
            threadInfo.tid = tid;
            threadInfo.line = line;
            return threadInfo;
        } catch (Throwable e) {
            TraceLogger.e(TAG, "parse " + path + " fail", e);
            return null;
        }
    }

    private static CircularIntArray listProcessIds() {
        // Only the starting capacity differs by API level (8 from API 26, else 64);
        // CircularIntArray grows as pids are added.
        int initialCapacity = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? 8 : 64;

        CircularIntArray out = new CircularIntArray(initialCapacity);
        File proc = new File("/proc");
        // The return value of list is ignored because PidCollector fills out as a side effect; if
        // /proc cannot be listed, out simply stays empty.
        proc.list(new PidCollector(out));
        return out;
    }

    private CircularIntArray listThreadIds(final int pid) {
        CircularIntArray out = new CircularIntArray(128);
        File taskDir = new File("/proc/" + pidString(pid) + "/task");
        taskDir.list(new PidCollector(out));
        return out;
    }

    private String pidString(int pid) {
        // For the own pid "/proc/self/..." is built instead of the number; any other pid is
        // written in decimal.
        return (selfPid == pid) ? "self" : String.valueOf(pid);
    }

    /**
     * read file first line string without '\n' at end
     *
     * @param path file path
     * @return null if fail
     */
    private static String readFirstLine(final String path) {
        // Returns the first line with its terminator stripped by readLine, or null when the file
        // is missing, empty or fails to read; only the unexpected failures are logged.
        BufferedReader reader = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }

            reader = new BufferedReader(new FileReader(file), 256);
            return reader.readLine();
        } catch (FileNotFoundException e) {
            // The file can vanish between the exists check and the open when the process or thread
            // exits, so this case returns null without logging.
            return null;
        } catch (Throwable e) {
            TraceLogger.w(TAG, "fail read " + path);
        } finally {
            StreamUtil.closeSafely(reader);
        }
        return null;
    }

    /**
     * FilenameFilter used only for its side effect: each entry name that parses as an int is
     * appended to pids in listing order.
     */
    private static final class PidCollector implements FilenameFilter {
        private final CircularIntArray pids;

        PidCollector(CircularIntArray pids) {
            this.pids = pids;
        }

        @Override
        public final boolean accept(File dir, String filename) {
            if (TextUtils.isEmpty(filename)) {
                return false;
            }
            int pid;
            try {
                pid = Integer.parseInt(filename);
                pids.addLast(pid);
            } catch (NumberFormatException ignored) {
            }
            // Always rejects, so File.list returns an empty array and no File or String list of
            // the entries is kept; names like "self" or "stat" fail parseInt and are skipped.
            return false;
        }
    }
}
