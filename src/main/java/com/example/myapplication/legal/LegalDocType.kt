package com.example.myapplication.legal

/** Which legal document to show on [LegalDocScreen]; [title] doubles as the top-bar title. */
enum class LegalDocType(val title: String) {
    USER_AGREEMENT(title = "用户协议"),
    PRIVACY_POLICY(title = "隐私政策"),
    ;

    /**
     * Exhaustive when: a new entry fails to compile until it gets a body here.
     */
    fun body(): String = when (this) {
        USER_AGREEMENT -> LegalDocuments.getUserAgreement()
        PRIVACY_POLICY -> LegalDocuments.getPrivacyPolicy()
    }
}
