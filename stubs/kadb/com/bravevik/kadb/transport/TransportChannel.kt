// Stand-in for Kadb's TransportChannel (the Kadb library is not served): the byte channel that the
// app's OkioAdapters.kt extends, with only the two calls it makes. MemoryChannel is the in-process
// link between the Kadb stand-in and the stand-in watch; no socket is opened.
package com.bravevik.kadb.transport

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import okio.Buffer

interface TransportChannel {
    suspend fun read(dst: ByteBuffer, timeout: Long, unit: TimeUnit): Int

    suspend fun writeExactly(src: ByteBuffer, timeout: Long, unit: TimeUnit)
}

/** One end of an in-memory link: reads what the other end wrote, -1 once that is used up. */
internal class MemoryChannel(private val inbox: Buffer, private val outbox: Buffer) : TransportChannel {
    override suspend fun read(dst: ByteBuffer, timeout: Long, unit: TimeUnit): Int =
        if (inbox.exhausted()) -1 else inbox.read(dst)

    override suspend fun writeExactly(src: ByteBuffer, timeout: Long, unit: TimeUnit) {
        while (src.hasRemaining()) outbox.write(src)
    }
}
