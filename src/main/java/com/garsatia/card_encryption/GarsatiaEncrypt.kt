package com.garsatia.card_encryption

import android.util.Base64
import com.garsatia.card_encryption.util.ByteUtils
import com.garsatia.card_encryption.util.LogUtils
import com.garsatia.card_encryption.util.StringUtils
import com.garsatia.sdk.models.CardDetails
import com.garsatia.sdk.models.EncryptedCard
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts card details for the fraud service: the card JSON under a fresh AES-256-GCM key, and
 * that key (with its IV) under the service's RSA key ("exponent|modulus|keyIndex", hex) with
 * OAEP. Returns null when the key or the card cannot be used.
 */
class GarsatiaEncrypt {

    fun encryptCard(cardDetails: CardDetails, rsaKey: String): EncryptedCard? = try {
        val card = cardDetails.getValidCardDetails()
        val (keyIndex, modulus, exponent) = ByteUtils.extractKeyParts(rsaKey)

        val aesKey = KeyGenerator.getInstance("AES").apply { init(256, SecureRandom()) }.generateKey()
        val iv = ByteUtils.getSomeBytes(12)
        val aes = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, iv)) }
        val cardCiphertext = aes.doFinal(card.toString().toByteArray())

        val publicKey = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(
            BigInteger(1, ByteUtils.hexStringToBytes(modulus)), BigInteger(1, ByteUtils.hexStringToBytes(exponent))))
        val rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply { init(Cipher.ENCRYPT_MODE, publicKey) }
        val keyAndIv = Base64.encodeToString(aesKey.encoded, Base64.NO_WRAP) + "|" + Base64.encodeToString(iv, Base64.NO_WRAP)

        EncryptedCard(
            Base64.encodeToString(cardCiphertext, Base64.NO_WRAP),
            Base64.encodeToString(rsa.doFinal(keyAndIv.toByteArray()), Base64.NO_WRAP),
            StringUtils.ENCRYPTION_TYPE_RSAOAEP_WITH_AES_256_GCM,
            keyIndex
        )
    } catch (e: Exception) {
        LogUtils.log(e)
        null
    }
}
