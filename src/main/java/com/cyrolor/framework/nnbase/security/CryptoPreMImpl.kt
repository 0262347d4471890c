/*
 * Keeps a secret string encrypted with RSA under a key pair held in the Android keystore. init
 * loads the keystore, and each encrypt or decrypt obtains the pair through getOrCreateKeyPair. It
 * encrypts with the public key and decrypts with the private one. The file holds a single Base64
 * ciphertext with no IV or delimiter. clearData removes both the file and the keystore entry.
 */
package com.cyrolor.framework.nnbase.security

import android.security.KeyPairGeneratorSpec
import android.util.Base64
import com.cyrolor.framework.nnbase.NNApplication
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

class CryptoPreMImpl(keyName: String = "prempass") : Crypto(keyName) {
    companion object {}

    lateinit var keyStore: KeyStore

    fun loadKeyPair(): KeyPair {
        // Throws if the alias is absent, because null fails the cast, or if it holds another entry
        // type; getOrCreateKeyPair relies on that to decide when to generate.
        val keyEntry = keyStore.getEntry(keyName, null) as KeyStore.PrivateKeyEntry
        return KeyPair(keyEntry.certificate.publicKey, keyEntry.privateKey)
    }

    fun getOrCreateKeyPair(): KeyPair {
        return try {
            loadKeyPair()
        } catch (e: Exception) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // The self-signed certificate the keystore requires is made valid from now for 100
            // years.
            end.add(Calendar.YEAR, 100)
            val kpg = KeyPairGenerator.getInstance("RSA", PROVIDER)
            val spec = KeyPairGeneratorSpec.Builder(NNApplication.getContext())
                    .setAlias(keyName)
                    .setSerialNumber(BigInteger.ONE)
                    .setSubject(X500Principal("CN=$keyName"))
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()
            kpg.initialize(spec)
            // Generation also stores the pair under keyName in the keystore, so the next
            // loadKeyPair succeeds.
            kpg.generateKeyPair()
        }
    }

    override fun clearData() {
        super.clearData()
        keyStore.deleteEntry(keyName)
    }

    override fun decrypt(): String {
        val keyPair = getOrCreateKeyPair()
        val base64Bytes = Base64.decode(file.readBytes(), Base64.DEFAULT)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, keyPair.private)
        val resultBytes = cipher.doFinal(base64Bytes)
        return resultBytes.toString(Charsets.UTF_8)
    }


    override fun encrypt(plaintext: String) {
        val keyPair = getOrCreateKeyPair()
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keyPair.public)
        // PKCS1 padding caps input at the modulus size minus 11 bytes, for example 245 bytes for a
        // 256-byte modulus; longer plaintext makes doFinal throw.
        val secretText = Base64.encodeToString(cipher.doFinal(plaintext.toByteArray()), Base64.DEFAULT)
        file.writeBytes(secretText.toByteArray())
    }

    override fun init() {
        keyStore = KeyStore.getInstance(PROVIDER)
        keyStore.load(null)
    }
}
