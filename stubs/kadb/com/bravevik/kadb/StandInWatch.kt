// Stand-in for the watch (a device, not to be had here): one Wear OS watch played in this process.
// It answers pairing on kadb.watch.host:kadb.watch.pairPort with the code the run sets in the
// system property kadb.watch.pairCode, trusts the paired key on kadb.watch.host:kadb.watch.port,
// answers shell commands from its own properties, and keeps pushed files and installed packages
// for as long as the process lives.
package com.bravevik.kadb

import com.bravevik.kadb.transport.TransportChannel
import com.bravevik.kadb.transport.asOkioSink
import com.bravevik.kadb.transport.asOkioSource
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipInputStream
import okio.buffer

/**
 * pair and connect first check the host, then the port, then the pairing code or trusted key, so a
 * wrong host fails before a wrong port. A successful pair adds the caller's key to the trusted
 * set. serve reads one framed request, stores the payload under the path for sync: requests, and
 * answers other requests from a small shell. The shell answers from fixed properties and sizes.
 * The used space that df reports grows with the bytes of pushed files and installed packages, and
 * all of this state lasts for the process.
 */
internal object StandInWatch {
    private val host get() = System.getProperty("kadb.watch.host", "192.168.50.120")
    private val adbPort get() = Integer.getInteger("kadb.watch.port", 41235)
    private val pairPort get() = Integer.getInteger("kadb.watch.pairPort", 37099)

    private val props = mapOf(
        "ro.product.model" to "SM-R960",
        "ro.product.name" to "wise6bt",
        "ro.product.device" to "wise6",
        "ro.product.brand" to "samsung",
        "ro.build.version.release" to "14",
        "ro.serialno" to "R3CWA0B1C2D",
    )
    private const val DATA_TOTAL_KB = 10_485_760L
    private const val DATA_SYSTEM_KB = 3_407_872L
    private const val MEM_TOTAL_KB = 1_949_696L
    private const val MEM_AVAILABLE_KB = 1_012_224L

    private val trusted = mutableSetOf<String>()
    private val files = mutableMapOf<String, ByteArray>()
    private val packages = mutableMapOf<String, Int>()

    private class Reply(val exitCode: Int, val output: String, val error: String = "")

    @Synchronized
    fun pair(host: String, port: Int, code: String, key: String) {
        val expected = System.getProperty("kadb.watch.pairCode")
        reach(host)
        if (port != pairPort || expected.isNullOrBlank()) throw ConnectException("Connection refused")
        if (code != expected) throw IOException("Pairing failed: wrong password")
        trusted += key
    }

    @Synchronized
    fun connect(host: String, port: Int, key: String): String {
        reach(host)
        if (port == pairPort) throw IOException("failed to connect to $host:$port: not an adb port")
        if (port != adbPort) throw ConnectException("Connection refused")
        if (key !in trusted) throw IOException("device unauthorized: this key has not been paired")
        return key
    }

    private fun reach(host: String) {
        if (host != this.host) throw NoRouteToHostException("No route to host: $host")
    }

    /** Reads one framed request from [channel] and writes the reply back. */
    fun serve(key: String, channel: TransportChannel) {
        val request = channel.asOkioSource().buffer()
        val service = request.readUtf8LineStrict()
        val payload = request.readByteArray(request.readInt().toLong())
        val reply = synchronized(this) {
            when {
                key !in trusted -> Reply(1, "", "device unauthorized")
                service.startsWith("sync:") -> Reply(0, "").also { files[service.removePrefix("sync:")] = payload }
                else -> shell(service.removePrefix("shell:").trim().split(Regex("\\s+")))
            }
        }
        channel.asOkioSink().buffer().run {
            val out = reply.output.toByteArray()
            val err = reply.error.toByteArray()
            writeInt(reply.exitCode).writeInt(out.size).write(out).writeInt(err.size).write(err).flush()
        }
    }

    /**
     * Unlike a device shell, this shell splits commands only on whitespace and ignores quotes. am
     * gives the same broadcast reply for any arguments. stat prints only the size of a pushed
     * file, whatever its options.
     */
    private fun shell(args: List<String>): Reply = when (args[0]) {
        "echo" -> Reply(0, args.drop(1).joinToString(" ") + "\n")
        "getprop" -> Reply(0, props[args.getOrNull(1)].orEmpty() + "\n")
        "df" -> {
            val used = DATA_SYSTEM_KB + (files.values.sumOf { it.size.toLong() } + packages.values.sum()) / 1024
            Reply(
                0,
                "Filesystem 1K-blocks Used Available Use% Mounted on\n" +
                    "/dev/block/dm-9 $DATA_TOTAL_KB $used ${DATA_TOTAL_KB - used} ${used * 100 / DATA_TOTAL_KB}% /data\n",
            )
        }
        "cat" -> if (args.getOrNull(1) == "/proc/meminfo") {
            Reply(0, "MemTotal: $MEM_TOTAL_KB kB\nMemFree: ${MEM_AVAILABLE_KB / 4} kB\nMemAvailable: $MEM_AVAILABLE_KB kB\n")
        } else {
            Reply(1, "", "cat: ${args.getOrNull(1)}: No such file or directory\n")
        }
        "stat" -> files[args.last()]?.let { Reply(0, "${it.size}\n") }
            ?: Reply(1, "", "stat: cannot stat '${args.last()}': No such file or directory\n")
        "rm" -> {
            args.drop(1).filterNot { it.startsWith("-") }.forEach { pattern ->
                val glob = Regex(pattern.split("*").joinToString(".*") { Regex.escape(it) })
                files.keys.removeAll { glob.matches(it) }
            }
            Reply(0, "")
        }
        "pm" -> pm(args.drop(1))
        "am" -> Reply(0, "Broadcast completed: result=0\n")
        else -> Reply(127, "", "/system/bin/sh: ${args[0]}: inaccessible or not found\n")
    }

    private fun pm(args: List<String>): Reply = when (args.firstOrNull()) {
        "install" -> {
            val apk = files[args.last()]
            val pkg = apk?.let(::apkPackage)
            if (apk == null || pkg == null) {
                Reply(1, "Failure [INSTALL_PARSE_FAILED_NOT_APK: Failed to parse ${args.last()}]\n")
            } else {
                packages[pkg] = apk.size
                Reply(0, "Success\n")
            }
        }
        "path" -> if (args.last() in packages) Reply(0, "package:/data/app/${args.last()}/base.apk\n") else Reply(1, "")
        else -> Reply(1, "", "Unknown command: ${args.firstOrNull()}\n")
    }

    /** The package attribute of the APK's binary AndroidManifest.xml; null when it is no APK. */
    private fun apkPackage(apk: ByteArray): String? {
        val xml = runCatching {
            ZipInputStream(apk.inputStream()).use { zip ->
                generateSequence { zip.nextEntry }.firstOrNull { it.name == "AndroidManifest.xml" }?.let { zip.readBytes() }
            }
        }.getOrNull() ?: return null
        val b = ByteBuffer.wrap(xml).order(ByteOrder.LITTLE_ENDIAN)
        if (xml.size < 8 || b.getShort(0).toInt() != 0x0003) return null
        var strings = emptyList<String>()
        var pos = b.getShort(2).toInt()
        while (pos + 8 <= xml.size) {
            when (b.getShort(pos).toInt()) {
                0x0001 -> strings = stringPool(b, pos)
                0x0102 -> {
                    // The first start element is <manifest>.
                    val first = pos + b.getShort(pos + 2) + b.getShort(pos + 24)
                    val size = b.getShort(pos + 26).toInt()
                    return (0 until b.getShort(pos + 28).toInt()).map { first + it * size }
                        .firstOrNull { strings.getOrNull(b.getInt(it + 4)) == "package" }
                        ?.let { strings.getOrNull(b.getInt(it + 8)) }
                }
            }
            pos += b.getInt(pos + 4)
        }
        return null
    }

    private fun stringPool(b: ByteBuffer, pos: Int): List<String> {
        val utf8 = b.getInt(pos + 16) and 0x100 != 0
        val data = pos + b.getInt(pos + 20)
        return (0 until b.getInt(pos + 8)).map { i ->
            var p = data + b.getInt(pos + b.getShort(pos + 2) + i * 4)
            if (utf8) {
                p += if (b.get(p).toInt() and 0x80 != 0) 2 else 1
                var n = b.get(p).toInt() and 0xff
                if (n and 0x80 != 0) n = (n and 0x7f shl 8) or (b.get(++p).toInt() and 0xff)
                String(b.array(), p + 1, n, Charsets.UTF_8)
            } else {
                var n = b.getShort(p).toInt() and 0xffff
                if (n and 0x8000 != 0) n = (n and 0x7fff shl 16) or (b.getShort(p + 2).toInt() and 0xffff).also { p += 2 }
                String(CharArray(n) { b.getChar(p + 2 + it * 2) })
            }
        }
    }
}
