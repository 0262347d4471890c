/*
 * Holds encryption type names and helpers that split a pipe-delimited key, parse hex text into
 * bytes, and wrap a throwable's message in a GarsatiaError.
 */
package com.garsatia.sdk

@Suppress("VariableNaming", "MemberVisibilityCanBePrivate", "unused")
object RavUtils {
    const val ENCRYPTION_TYPE_RSAOAEP_WITH_AES_256_GCM: String = "RSAOAEP_WITH_AES_256_GCM"
    const val ENCRYPTION_TYPE_RSA_AES_256_GCMAUTH = "RSA_WITH_AES_256_GCMAUTH"

    const val ENCRYPTION_TYPE_RSA_WITH_AES_256_CBC = "RSA_WITH_AES_256_CBC"

    fun extractKeyParts(rsaKey: String): Triple<String, String, String> {
        val parts = rsaKey.split("|")
        if (parts.size < 2) {
            throw IllegalArgumentException("Not enough parts to the API key")
        }
        parts.asReversed()

        // For "a|b" the result is ("0", "b", "a"), and for "a|b|c" it is ("c", "b", "a"). Input
        // with fewer than two parts throws.
        val exponent = if (parts.size > 2) parts[2] else "0"
        return Triple(exponent, parts[1], parts[0])
    }

    fun hexStringToBytes(input: String): ByteArray {
        val hexDigits = "0123456789ABCDEF"
        val hexString: String =
            if (input.length % 2 > 0) "0" + input else input
        val bytes = ByteArray(hexString.length / 2)
        var i = 0
        while (i < hexString.length) {
            val highDigit = hexDigits.indexOf(hexString[i], ignoreCase = true)
            val lowDigit = hexDigits.indexOf(hexString[i + 1], ignoreCase = true)

            // The first digit becomes the high nibble. For "BC" that is 11 shl 4 plus 12, giving
            // 188, which is stored as byte -68.
            val highNibble = highDigit.shl(4)
            val byteValue = highNibble + lowDigit

            bytes[i / 2] = byteValue.toByte()
            i += 2
        }
        return bytes
    }

    fun ravLog(e: Throwable): GarsatiaError {
        // Falls back to localizedMessage when message is null.
        return GarsatiaError(e.message ?: e.localizedMessage)
    }

    fun ravLog(message: String) {
    }
}
