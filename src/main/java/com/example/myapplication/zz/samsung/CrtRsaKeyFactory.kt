/*
 * Implements an RSA KeyFactorySpi that forwards every operation to a KeyFactory built on a new
 * BouncyCastle provider at first use. Private and public key generation turn unexpected exceptions
 * into InvalidKeySpecException, while key spec export and translation pass through unchanged.
 */
package com.example.myapplication.zz.samsung

import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.KeyFactorySpi
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.KeySpec
import java.security.spec.RSAPublicKeySpec

import org.bouncycastle.jce.provider.BouncyCastleProvider

// RSA key factory that hands all work to a lazily created BouncyCastle factory
class CrtRsaKeyFactory : KeyFactorySpi() {

    /**
     * The default lazy mode is synchronized, so concurrent first calls share one delegate.
     */
    private val delegate: KeyFactory by lazy {
        KeyFactory.getInstance("RSA", BouncyCastleProvider())
    }

    override fun engineGeneratePrivate(keySpec: KeySpec): PrivateKey {
        try {
            return delegate.generatePrivate(keySpec)
        } catch (ex: InvalidKeySpecException) {
            // Rethrown as is, so a spec error is not wrapped twice.
            throw ex
        } catch (ex: Exception) {
            // Any other exception is wrapped with its message and cause, giving callers only the
            // declared exception type.
            throw InvalidKeySpecException(ex.message, ex)
        }
    }

    override fun engineGeneratePublic(keySpec: KeySpec): PublicKey {
        // An RSAPublicKeySpec bypasses the wrapping below, so its exceptions reach the caller
        // unchanged.
        if (keySpec is RSAPublicKeySpec) {
            return delegate.generatePublic(keySpec)
        }
        try {
            return delegate.generatePublic(keySpec)
        } catch (ex: InvalidKeySpecException) {
            throw ex
        } catch (ex: Exception) {
            throw InvalidKeySpecException(ex.message, ex)
        }
    }

    @Throws(InvalidKeySpecException::class)
    override fun <T : KeySpec> engineGetKeySpec(key: Key, keySpec: Class<T>): T {
        return delegate.getKeySpec(key, keySpec)
    }

    @Throws(InvalidKeyException::class)
    override fun engineTranslateKey(key: Key): Key {
        return delegate.translateKey(key)
    }
}
