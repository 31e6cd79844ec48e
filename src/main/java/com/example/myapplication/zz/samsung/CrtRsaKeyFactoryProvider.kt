package com.example.myapplication.zz.samsung

import java.security.Provider

/**
 * Security provider that serves [CrtRsaKeyFactory] as the RSA key factory.
 */
class CrtRsaKeyFactoryProvider : Provider("VToolxCrtRsa", 1.0, "RSA key factory for CRT keys") {
    init {
        put("KeyFactory.RSA", CrtRsaKeyFactory::class.java.name)
    }
}
