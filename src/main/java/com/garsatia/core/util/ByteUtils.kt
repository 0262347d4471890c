/*
 * Converts bytes to uppercase hex, draws random bytes, hashes strings with SHA-256 and masks
 * pasted text. Hashing runs the digest through bytesToHexString, and prep puts a fixed tag and the
 * index in front of that hex.
 */
package com.garsatia.core.util

import androidx.annotation.Keep
import java.security.MessageDigest
import java.security.SecureRandom

@Keep
object ByteUtils {

    /**
     * Each byte is masked to 0–255 and left-padded to two digits, so the output is twice as long
     * as the input. For example, byte -1 gives "FF" and byte 10 gives "0A". An empty array gives
     * "".
     */
    fun bytesToHexString(bytes: ByteArray): String? {
        val hex = StringBuffer()
        var stringTmp: String
        for (i in bytes.indices) {
            stringTmp = Integer.toHexString(bytes[i].toInt() and 0xFF)
            if (stringTmp.length == 1) {
                hex.append('0')
            }
            hex.append(stringTmp)
        }
        return hex.toString().uppercase()
    }

    /**
     * A negative size makes the ByteArray constructor throw, and zero gives an empty array.
     */
    fun getSomeBytes(size: Int): ByteArray {
        val bytes = ByteArray(size)
        val random = SecureRandom.getInstance(StringUtils.ENCRYPTION_ALGORITHM_SHA1PRNG)
        random.nextBytes(bytes)
        return bytes
    }

    private fun hash(value: String): String? {
        val digest = MessageDigest.getInstance(StringUtils.ENCRYPTION_ALGORITHM_SHA256)
        // Kotlin's toByteArray encodes the string as UTF-8.
        digest.update(value.toByteArray())
        return bytesToHexString(digest.digest())
    }

    fun prep(index: String, id: String): String? {
        return "rvnand-$index-" + hash(id)
    }

    /**
     * Each digit becomes 0 and each Latin letter, including the accented range, becomes X. The
     * flag is true only if the whole value is 13 to 17 digits, with optional spaces or hyphens
     * between them. For example, "4111 1111 1111 1111" gives "0000 0000 0000 0000" and true.
     */
    fun obfuscateInput(value: String): Map<String, Any> {
        val panRegex = "\\b(?:\\d[ -]*){12,16}\\d\\b".toRegex()
        return mapOf(
                "pastedValue" to value.replace("\\d".toRegex(), "0").replace("[a-zA-Z\u00C0-\u017F]".toRegex(), "X"),
                "panCleaned" to value.matches(panRegex)
        )
    }
}
