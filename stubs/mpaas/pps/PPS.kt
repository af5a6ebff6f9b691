// Stand-in for the MediaTek PPS device service (performance boost for a scene): records the resources requested.
package com.mediatek.pps

import android.content.Context
import java.util.UUID

/** One resource of a scene: its kind ("cpu", "io", "gpu"), level and hold time in ms. */
open class Resource(val kind: String, val level: Int, val timeout: Int)

class CpuResource(level: Int, timeout: Int) : Resource("cpu", level, timeout) {
    class CpuResourceBuilder {
        private var level = 0
        private var timeout = 0
        fun setCpuLevel(level: Int) = apply { this.level = level }
        fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
        fun create() = CpuResource(level, timeout)
    }
}

class IoResource(level: Int, timeout: Int) : Resource("io", level, timeout) {
    class IoResourceBuilder {
        private var level = 0
        private var timeout = 0
        fun setIoLevel(level: Int) = apply { this.level = level }
        fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
        fun create() = IoResource(level, timeout)
    }
}

class GpuResource(level: Int, timeout: Int) : Resource("gpu", level, timeout) {
    class GpuResourceBuilder {
        private var level = 0
        private var timeout = 0
        fun setGpuLevel(level: Int) = apply { this.level = level }
        fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
        fun create() = GpuResource(level, timeout)
    }
}

object PPS {
    /** Resources held now, by token. */
    val held = LinkedHashMap<String, Resource>()

    /** Every resource requested since the service started, in order. */
    val requested = ArrayList<Resource>()

    var initialized = false
        private set

    /** 0 when the service is up. */
    @JvmStatic
    fun init(context: Context, debug: Boolean): Int {
        initialized = true
        return 0
    }

    @JvmStatic
    fun recycle() {
        initialized = false
        held.clear()
    }

    @JvmStatic
    fun requireResource(resource: Resource): String {
        check(initialized) { "PPS not initialized" }
        requested += resource
        return UUID.randomUUID().toString().also { held[it] = resource }
    }

    @JvmStatic
    fun releaseResource(token: String) {
        held.remove(token)
    }
}
