/*
 * Builds prefixed identifiers from an uppercase SHA-256 hex digest and supplies random bytes; prep
 * calls hash, which hands the digest to bytesToHexString.
 */
package com.garsatia.sdk

import java.security.MessageDigest
import java.security.SecureRandom

fun prep(index: String, id: String): String {
    return "rvnand-" + index + "-" + hash(id)
}

fun hash(value: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    digest.update(value.toByteArray())
    return bytesToHexString(digest.digest())
}

fun bytesToHexString(bytes: ByteArray): String {
    val hexString = StringBuffer()
    for (aByte in bytes) {
        // Masking turns negative bytes into 0..255, so -1 becomes "ff" rather than a sign-extended
        // value.
        val hex = Integer.toHexString(0xFF and aByte.toInt())
        // Padding keeps every byte at two characters, so 10 becomes "0a".
        if (hex.length == 1) hexString.append('0')
        hexString.append(hex)
    }
    return hexString.toString().toUpperCase()
}


fun getSomeBytes(size: Int): ByteArray {
    val hashBytes = ByteArray(size)
    SecureRandom.getInstance("SHA1PRNG").nextBytes(hashBytes)
    return hashBytes
}
