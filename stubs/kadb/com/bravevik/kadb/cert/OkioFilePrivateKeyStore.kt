// Stand-in for Kadb's file key store (the Kadb library is not served): keeps the ADB client's
// private key as a PKCS#8 PEM file at the path the app gives.
package com.bravevik.kadb.cert

import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString
import okio.FileSystem
import okio.Path

class OkioFilePrivateKeyStore(private val path: Path) {
    internal fun load(): PrivateKey? {
        if (!FileSystem.SYSTEM.exists(path)) return null
        val pem = FileSystem.SYSTEM.read(path) { readUtf8() }
        val der = pem.substringAfter(BEGIN).substringBefore(END).decodeBase64()
            ?: throw java.security.spec.InvalidKeySpecException("adbkey is not a PEM private key")
        return KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(der.toByteArray()))
    }

    internal fun save(key: PrivateKey) {
        path.parent?.let { FileSystem.SYSTEM.createDirectories(it) }
        val body = key.encoded.toByteString().base64().chunked(64).joinToString("\n")
        FileSystem.SYSTEM.write(path) { writeUtf8("$BEGIN\n$body\n$END\n") }
    }

    private companion object {
        const val BEGIN = "-----BEGIN PRIVATE KEY-----"
        const val END = "-----END PRIVATE KEY-----"
    }
}
