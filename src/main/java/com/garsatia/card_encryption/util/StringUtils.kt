/*
 * Shared string constants for encryption setup, random bytes and hex parsing.
 */
package com.garsatia.card_encryption.util

import androidx.annotation.Keep

@Keep
internal object StringUtils {
    internal const val ENCRYPTION_TYPE_RSAOAEP_WITH_AES_256_GCM =
        "RSAOAEP_WITH_AES_256_GCM"

        internal const val ENCRYPTION_ALGORITHM_SHA1PRNG = "SHA1PRNG"

    internal const val source = "android"

    /**
     * Order matters: hexStringToBytes takes each digit's index here as its value.
     */
    internal const val chars = "0123456789ABCDEF"
}
