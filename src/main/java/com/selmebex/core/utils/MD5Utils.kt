/*
 * Hashes text, as UTF-8, with MD5 into 32 lowercase hex characters.
 */
package com.selmebex.core.utils

import java.security.MessageDigest

object MD5Utils {

    fun md5Encrypt32Lower(s: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        // Each of the 16 digest bytes becomes two hex digits, with a leading zero where needed.
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
