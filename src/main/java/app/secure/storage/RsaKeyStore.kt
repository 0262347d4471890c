/*
 * Encrypts a string with the public half of an RSA key pair held in the Android keystore and
 * stores the result as one Base64 block with no separator. decrypt reverses this with the private
 * key. Both directions call getOrCreateKeyPair, which needs the keystore loaded by init first and
 * creates the pair if the alias has none.
 */
package app.secure.storage

import android.security.KeyPairGeneratorSpec
import android.util.Base64
import app.core.BaseApplication
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

class RsaKeyStore(keyName: String = "prempass") : SecureStore(keyName) {
    private lateinit var keyStore: KeyStore

    override fun init() {
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
    }

    override fun encrypt(plaintext: String) {
        val keyPair = getOrCreateKeyPair()

        val cipher1 = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher1.init(Cipher.ENCRYPT_MODE, keyPair.public)
        file.writeBytes(Base64.encodeToString(cipher1.doFinal(plaintext.toByteArray()), Base64.DEFAULT).toByteArray())
    }

    override fun decrypt(): String {
        val keyPair = getOrCreateKeyPair()

        val cipher1 = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher1.init(Cipher.DECRYPT_MODE, keyPair.private)
        // Base64.decode takes the file's bytes directly, and doFinal strips the PKCS#1 padding to
        // give back the original string bytes.
        return String(cipher1.doFinal(Base64.decode(file.readBytes(), Base64.DEFAULT)))
    }

    private fun getOrCreateKeyPair(): KeyPair {
        return try {
            // A missing alias yields null and the cast then throws, so any lookup failure falls
            // through to generating a new pair.
            val entry = keyStore.getEntry(keyName, null) as KeyStore.PrivateKeyEntry
            // The public key is taken from the certificate stored with the private key entry.
            KeyPair(entry.certificate.publicKey, entry.privateKey)
        } catch (ex: Exception) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // The pair's self-signed certificate, with serial 1 and subject CN=keyName, is valid
            // from now until 100 years later.
            end.add(Calendar.YEAR, 100)
            val keyPairGeneratorSpec = KeyPairGeneratorSpec.Builder(BaseApplication.getContext())
                    .setAlias(keyName)
                    .setSerialNumber(BigInteger.ONE)
                    .setSubject(X500Principal("CN=$keyName"))
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build()
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

            generator.initialize(keyPairGeneratorSpec)
            generator.generateKeyPair()
        }
    }
}
