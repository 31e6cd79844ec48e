// Stand-in for Kadb's ADB identity (the Kadb library is not served): the client's RSA key pair,
// read from the configured store or made and saved there on first use.
package com.bravevik.kadb.cert

import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPrivateCrtKey
import java.security.spec.RSAPublicKeySpec
import okio.ByteString.Companion.toByteString

object KadbCert {
    private var store: OkioFilePrivateKeyStore? = null

    @Volatile
    private var keys: KeyPair? = null

    @Synchronized
    fun configure(store: OkioFilePrivateKeyStore) {
        this.store = store
        keys = null
    }

    @Synchronized
    fun ensureReady() {
        if (keys != null) return
        val s = checkNotNull(store) { "KadbCert is not configured" }
        val private = s.load()
            ?: KeyPairGenerator.getInstance("RSA").run { initialize(2048); generateKeyPair().private }.also(s::save)
        // The public half is rebuilt from the CRT parameters of the stored private key.
        val crt = private as? RSAPrivateCrtKey ?: throw InvalidKeyException("adbkey has no RSA CRT parameters")
        val public = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(crt.modulus, crt.publicExponent))
        keys = KeyPair(public, private)
    }

    @Synchronized
    fun clear() {
        keys = null
    }

    /** The public key a paired watch trusts. */
    internal fun publicKey(): String =
        checkNotNull(keys) { "KadbCert.ensureReady() has not run" }.public.encoded.toByteString().base64()
}
