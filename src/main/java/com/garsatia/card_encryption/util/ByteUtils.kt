package com.garsatia.card_encryption.util

import androidx.annotation.Keep
import com.garsatia.card_encryption.util.StringUtils.ENCRYPTION_ALGORITHM_SHA1PRNG
import com.garsatia.card_encryption.util.StringUtils.chars
import java.security.SecureRandom

@Keep
internal object ByteUtils {

    // Odd-length input is padded with a leading zero; digits of either case are looked up in the hex alphabet.
    fun hexStringToBytes(input: String): ByteArray {
        val source = if (input.length % 2 > 0) "0$input" else input

        // Each byte takes two digits, high nibble first; e.g. "ABC" becomes "0ABC", giving 0x0A
        // and 0xBC.
        return ByteArray(source.length / 2) {
            ((chars.indexOf(source[2 * it], ignoreCase = true) shl 4) + chars.indexOf(source[2 * it + 1], ignoreCase = true)).toByte()
        }
    }

    fun extractKeyParts(rsaKey: String): Triple<String, String, String> {
        val keyParts = rsaKey.split("|")
        // split always yields at least one element, so a key without "|" fails here.
        require(keyParts.size >= 2) { "Not enough parts to the key" }
        keyParts.asReversed()

        // Returns the parts as (third, second, first); e.g. "a|b" gives ("0", "b", "a").
        return Triple(
            if (keyParts.size > 2) keyParts[2] else "0", // Defaults to "0" when the third part is missing.
            keyParts[1],
            keyParts[0],
        )
    }

    /**
     * A count of zero yields an empty array.
     */
    fun getSomeBytes(size: Int): ByteArray {
        val random = SecureRandom.getInstance(ENCRYPTION_ALGORITHM_SHA1PRNG)
        return with(ByteArray(size)) {
            random.nextBytes(this)
            this
        }
    }
}
