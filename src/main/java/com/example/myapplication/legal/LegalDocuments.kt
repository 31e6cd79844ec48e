/*
 * Holds the app's user agreement and privacy policy as fixed Chinese text, built once from shared
 * constants and returned through two getters. The constants are interpolated into both texts, so
 * editing one updates every header and contact line.
 */
package com.example.myapplication.legal

/**
 * 用户协议与隐私政策
 */
object LegalDocuments {

    /**
     * These are compile-time constants, so other modules that read them inline the values and must
     * be rebuilt after an edit.
     */
    const val APP_NAME = "WearHub"
    const val OPERATOR = "WearHub 运营方"
    const val CONTACT_EMAIL = "feedback@mail.example"
    /**
     * VERSION and EFFECTIVE_DATE fill both documents, and EFFECTIVE_DATE fills both date lines of
     * each.
     */
    const val VERSION = "1.4"
    const val EFFECTIVE_DATE = "2026年9月3日"

    /**
     * trimIndent strips the blank first and last lines and the smallest shared indent, so body
     * lines must keep equal indentation.
     */
    private val userAgreement: String = """
        $APP_NAME 用户协议

        更新日期：$EFFECTIVE_DATE
        生效日期：$EFFECTIVE_DATE
        版本：$VERSION

        一、接受协议
        使用本应用即表示你同意本协议。不同意请停止使用。未满 18 周岁请在监护人同意下使用。

        二、服务内容
        本应用提供：三星 Galaxy Watch 无线调试连接与 APK 安装、资源浏览与下载、点赞与评论、可选账号、开发者上传资源及封面、外观主题与最近安装记录等。官网介绍功能并提供安装包。

        三、使用规范
        请依法使用。禁止攻击或破解软件，禁止传播恶意文件。传输或上传的文件须来源合法、与设备兼容，不得侵犯他人知识产权。开启手表无线调试属于你自行操作系统功能，请自行判断风险。

        四、账号与资源
        账号为可选功能。开发者上传的封面将按原图比例展示。我们有权拒绝或下架违法、侵权或存在安全风险的内容。

        五、知识产权
        本应用软件、界面、商标等归我们或权利人所有。未经许可，不得复制、修改或用于商业用途。资源中的表盘、应用及其封面版权归上传者或权利人所有。

        六、设备传输
        因文件本身、设备限制或系统调试设置导致的问题，除故意或重大过失外不承担责任。

        七、免责
        服务按现状提供。因不可抗力、网络/设备故障、你自身操作或违规造成的损失，我们在法律允许范围内免责。

        八、联系与争议
        联系邮箱：$CONTACT_EMAIL
        也可通过「设置 → 关于与支持 → 意见反馈」联系我们。
        本协议适用中华人民共和国法律；争议协商不成可向有管辖权的法院起诉。
    """.trimIndent()

    /**
     * The contact email appears twice here.
     */
    private val privacyPolicy: String = """
        $APP_NAME 隐私政策

        更新日期：$EFFECTIVE_DATE
        生效日期：$EFFECTIVE_DATE
        版本：$VERSION

        一、我们处理的信息
        • 可选账号：注册或登录时的邮箱、用户名等
        • 设备连接：三星连接时你填写的局域网 IP 与端口（用于连手表，不用于公网定位）
        • 本地文件：你主动选择、用来传到手表的文件
        • 资源与互动：浏览、下载、点赞、评论；开发者上传的安装包及封面
        • 本机偏好：外观主题、最近安装记录等
        • 传输与排障：传输日志（连接失败时排查，可在设置中导出）
        • 运维：设备型号、系统/应用版本、崩溃与必要日志

        二、使用目的
        用于手表连接与安装、资源展示与下载、可选账号、安全运维与客服反馈。不会出售你的个人信息。

        三、权限说明
        网络、文件/存储、通知等权限仅在对应功能需要时申请，可在系统设置中关闭。
        网络用于检查更新、资源、账号与反馈；文件/存储用于读取你选择的本地安装包。

        四、存储与保护
        信息仅在必要期限内保留，并采取合理安全措施。

        五、你的权利
        可在系统设置中关闭相关权限。如有疑问，请通过 $CONTACT_EMAIL 咨询。

        六、未成年人
        未成年人请在监护人指导下使用。监护人发现问题请联系我们。

        七、联系我们
        邮箱：$CONTACT_EMAIL
        应用内：设置 → 关于与支持 → 意见反馈
    """.trimIndent()

    /**
     * Each call returns the same string built at object initialization.
     */
    fun getPrivacyPolicy(): String = privacyPolicy
    fun getUserAgreement(): String = userAgreement
}
