// Stand-in for the Kadb ADB client (the library is not served): only the calls the app makes. Each
// call goes framed through OkioAdapters over an in-memory TransportChannel to the one watch that
// StandInWatch plays in this process; no socket is opened.
package com.bravevik.kadb

import com.bravevik.kadb.cert.KadbCert
import com.bravevik.kadb.transport.MemoryChannel
import com.bravevik.kadb.transport.asOkioSink
import com.bravevik.kadb.transport.asOkioSource
import java.io.File
import java.io.IOException
import okio.Buffer
import okio.buffer

class Kadb private constructor(private val key: String) : AutoCloseable {
    private val toWatch = Buffer()
    private val fromWatch = Buffer()
    private val channel = MemoryChannel(fromWatch, toWatch)

    @Volatile
    private var closed = false

    fun shell(command: String): AdbShellResponse = call("shell:$command", ByteArray(0))

    fun push(src: File, remotePath: String) {
        val response = call("sync:$remotePath", src.readBytes())
        if (response.exitCode != 0) throw IOException(response.allOutput.trim())
    }

    override fun close() {
        closed = true
    }

    @Synchronized
    private fun call(service: String, payload: ByteArray): AdbShellResponse {
        if (closed) throw IOException("connection closed")
        channel.asOkioSink().buffer().run {
            writeUtf8(service).writeUtf8("\n").writeInt(payload.size).write(payload).flush()
        }
        StandInWatch.serve(key, MemoryChannel(toWatch, fromWatch))
        channel.asOkioSource().buffer().run {
            val exitCode = readInt()
            val output = readUtf8(readInt().toLong())
            return AdbShellResponse(output, readUtf8(readInt().toLong()), exitCode)
        }
    }

    companion object {
        fun create(host: String, port: Int, connectTimeout: Int, socketTimeout: Int): Kadb =
            Kadb(StandInWatch.connect(host, port, KadbCert.publicKey()))

        fun pair(host: String, port: Int, pairingCode: String) {
            StandInWatch.pair(host, port, pairingCode, KadbCert.publicKey())
        }
    }
}

class AdbShellResponse(val output: String, val errorOutput: String, val exitCode: Int) {
    val allOutput: String get() = output + errorOutput
}
