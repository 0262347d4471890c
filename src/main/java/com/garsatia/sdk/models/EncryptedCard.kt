package com.garsatia.sdk.models

/**
 * Holds Encrypted card details.
 * @property cardCiphertext Encrypted String card details
 * @property aesKeyCiphertext AES key used to encrypt card details
 * @property algorithm Encryption algorithm used to encrypt data
 * @property keyIndex Index of the public key used
 */
data class EncryptedCard (
    val cardCiphertext: String,
    val aesKeyCiphertext: String,
    val algorithm: String,
    val keyIndex: String,
    val garsatiaSDKVersion: String = "0.2.8") {

    override fun toString() = "{ " +
            "cardCiphertext: \"$cardCiphertext\", " +
            "aesKeyCiphertext: \"$aesKeyCiphertext\", " +
            "algorithm: \"$algorithm\", " +
            "keyIndex: \"$keyIndex\", " +
            "garsatiaSDKVersion: \"$garsatiaSDKVersion\" " +
            "}"
}
