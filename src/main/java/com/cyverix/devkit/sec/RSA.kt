/*
 * Encrypts or decrypts strings with RSA/PKCS1 using a public key supplied as Base64 of
 * X.509-encoded bytes. encrypt and decrypt each load the key, run the matching private cipher
 * helper and convert to or from Base64. Failures are printed or logged and come back as null.
 * decrypt also uses the public key, so it reads data produced with the matching private key.
 */
package com.cyverix.devkit.sec

import android.annotation.SuppressLint
import android.util.Log
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSA {
    private const val TAG = "RSA"

    /** 算法/模式/填充 */
    private const val KEY_ALGORITHM = "RSA/ECB/PKCS1Padding"

    /**
     * Silences lint's warning on Cipher.getInstance for this transformation string.
     */
    @SuppressLint("GetInstance")
    private fun encryptData(data: ByteArray, publicKey: PublicKey): ByteArray? {
        try {
            // With PKCS1 padding, one doFinal takes at most the key size minus 11 bytes, for
            // example 245 bytes for a 2048-bit key. Longer input throws and the result is null.
            val cipher = Cipher.getInstance(KEY_ALGORITHM)
            // 编码前设定编码方式及密钥
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // 传入编码数据并返回编码结果
            return cipher.doFinal(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @SuppressLint("GetInstance")
    private fun decryptData(data: ByteArray, publicKey: PublicKey): ByteArray? {
        try {
            val cipher = Cipher.getInstance(KEY_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, publicKey)
            return cipher.doFinal(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 加载公钥
     *
     * @throws Exception 加载公钥时产生的异常
     */
    @Throws(Exception::class)
    private fun loadPublicKey(publicKeyStr: String): PublicKey {
        // Each failure type is rethrown as a plain Exception with its own message, which the
        // public encrypt and decrypt catch.
        return try {
            val keyBytes = Base64.decode(publicKeyStr)
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(keyBytes)
            keyFactory.generatePublic(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此算法")
        } catch (e: InvalidKeySpecException) {
            throw Exception("公钥非法")
        } catch (e: NullPointerException) {
            throw Exception("公钥数据为空")
        }
    }

    fun encrypt(data: String, pubKey:String): String? {
        try {
            val key = loadPublicKey(pubKey)
            return Base64.encode(encryptData(data.toByteArray(), key))
        }catch (e:Exception){
            Log.d(TAG, "encrypt : $e")
        }
        return null
    }

    fun decrypt(data:String,pubKey: String): String? {
        try {
            val key = loadPublicKey(pubKey)
            val i = decryptData(Base64.decode(data),key)
            // decodeToString reads the bytes as UTF-8, and a null from decryptData passes through
            // as null.
            return i?.decodeToString()
        }catch (e:Exception){
            Log.d(TAG, "encrypt : $e")
        }
        return null
    }

}
