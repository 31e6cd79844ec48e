/*
 * Prepares the ADB key identity once per process. Under a lock it installs security providers,
 * points the home properties at the app's adb folder, stores the key at .android/adbkey there and
 * makes sure a usable key exists.
 */
package com.example.myapplication.zz.samsung

import android.content.Context
import com.bravevik.kadb.cert.KadbCert
import com.bravevik.kadb.cert.OkioFilePrivateKeyStore
import java.io.File
import java.security.Security
import okio.Path.Companion.toPath
import org.conscrypt.Conscrypt

/**
 * ADB 密钥链：
 * - OkioFilePrivateKeyStore + KadbCert 配置
 * - CRT RSA + Conscrypt
 * - adbkey 格式自愈
 */
object SamsungAdbCrypto {
    private const val CRT_RSA_PROVIDER = "VToolxCrtRsa"

    /**
     * Volatile lets the unlocked check in prepare see the write made inside the lock.
     */
    @Volatile
    private var prepared = false

    /**
     * KadbCert.ensureReady() 失败且异常信息含 CRT 时自愈：
     * clear() → 删 adbkey* → ensureReady() 重生成；其他异常则再调用一次 ensureReady()。
     */
    private fun healIdentity(keyFile: File) {
        runCatching { KadbCert.ensureReady() }.onFailure { e ->
            val msg = e.message.orEmpty()
            if (msg.contains("CRT", ignoreCase = true)) {
                runCatching { KadbCert.clear() }
                // Every file named with the adbkey prefix in the key folder is deleted, so
                // ensureReady has to create a new key.
                keyFile.parentFile?.listFiles()?.forEach { if (it.name.startsWith("adbkey")) it.delete() }
                // If this call fails, the error leaves prepare before prepared is set, so a later
                // call tries again.
                KadbCert.ensureReady()
            } else {
                // 任何非 CRT 路径也尝试恢复一次
                KadbCert.ensureReady()
            }
        }
    }

    private fun installProviders() {
        runCatching {
            if (Security.getProvider("Conscrypt") == null) {
                // Position 1 gives the provider top priority, and runCatching ignores any failure
                // to add it.
                Security.insertProviderAt(Conscrypt.newProvider(), 1)
            }
        }
        if (Security.getProvider(CRT_RSA_PROVIDER) == null) {
            // Inserted after Conscrypt at position 1, so this provider ends up ahead of it.
            Security.insertProviderAt(CrtRsaKeyFactoryProvider(), 1)
        }
    }

    fun prepare(context: Context) {
        if (prepared) return
        synchronized(this) {
            if (prepared) return
            installProviders()
            val appDir = File(context.applicationContext.filesDir, "adb").apply {
                if (!exists()) mkdirs()
            }
            // Both home properties name appDir, which is the folder that holds .android/adbkey.
            System.setProperty("user.home", appDir.absolutePath)
            System.setProperty("HOME", appDir.absolutePath)

            val keyFile = File(appDir, ".android/adbkey")
            KadbCert.configure(OkioFilePrivateKeyStore(keyFile.absolutePath.toPath()))
            healIdentity(keyFile)

            prepared = true
        }
    }
}
