package com.selmebex.core.user

import java.io.Serializable

data class CompanyInfo(
    val companyId:Int = 0,
    val companyName: String = "",
    var summit: Boolean = false,
    val status: Int = 0,
    val mapId: String = "",
    val mapLocationId: String = ""
): Serializable {

    /**
     * Equality uses companyId alone, so name, status and map fields never affect it; so does the
     * hash code.
     */
    override fun equals(other: Any?): Boolean {
        (other as? CompanyInfo)?.let {
            return this.companyId == it.companyId
        }
        return false
    }

    override fun hashCode(): Int = companyId
}
