// Stand-in for the CPU snapshot model of the mPaaS Quinox frame monitor, which ProcFsReader fills.
package com.alipay.mobile.quinox.framemonitor.cpu

class ProcInfo {
    @JvmField var pid = 0
    @JvmField var name: String? = null
    @JvmField var line: String? = null
}

class ThreadInfo {
    @JvmField var tid = 0
    @JvmField var line: String? = null
}

class CpuSnapshot {
    @JvmField var stat: String? = null
    @JvmField val processes = ArrayList<ProcInfo>()
    @JvmField val threads = ArrayList<ThreadInfo>()
}
