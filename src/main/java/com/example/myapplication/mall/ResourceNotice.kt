/*
 * Holds the title and body text of the notice about resources that users upload and then install
 * themselves.
 */
package com.example.myapplication.mall

object ResourceNotice {
    const val TITLE = "资源使用须知"

    val BODY = buildString {
        appendLine("资源里列出的是作者分享的表盘包和应用安装包，你可以下载后传到自己的手表。")
        appendLine()
        appendLine("使用前请了解：")
        appendLine()
        appendLine("1. 这里不是手表品牌的官方应用商店，文件由上传者提供。")
        appendLine("2. 下载或安装前，请自行确认来源是否合法、是否与你的设备兼容。")
        appendLine("3. 安装第三方文件可能影响手表系统或数据，相关结果由你自行承担。")
        appendLine("4. 请勿上传或传播侵权、恶意或违法内容。")
        appendLine("5. 本功能只便于你管理自己的设备上的文件。")
        appendLine()
        // The last line uses append, so the body has no trailing newline.
        append("点击「同意并继续」表示你已阅读并接受以上说明。")
    }
}
