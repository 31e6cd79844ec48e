package com.bravevik.kadb.transport

import java.io.EOFException
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okio.Buffer
import okio.Sink
import okio.Source
import okio.Timeout

/** Default copy buffer size (64 KiB) for okio Sink/Source adapter. */
private const val DEFAULT_CHUNK_SIZE = 65536

/** Upper bound (256 KiB) for adaptive chunk growth in okio adapter. */
private const val MAX_CHUNK_SIZE = 262144

/**
 * Creates an okio [Sink] that writes directly to this [TransportChannel].
 *
 * @param writeTimeoutMs write timeout in milliseconds (0 = no timeout)
 */
fun TransportChannel.asOkioSink(writeTimeoutMs: Long = 0L): Sink {
    return object : Sink {
        /**
         * Exposed to okio callers; the transfer itself is bounded by writeTimeoutMs passed to the
         * channel.
         */
        val timeout = okio.Timeout().apply {
            if (writeTimeoutMs > 0) {
                timeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            }
        }

        var scratch = ByteBuffer.allocate(DEFAULT_CHUNK_SIZE)

        /**
         * From 64 KiB, a 100 KiB request grows the buffer to max(100, 128) = 128 KiB.
         */
        private fun ensureCapacity(required: Int) {
            if (scratch.capacity() >= required) return
            // Request is capped first; the buffer still grows to at least double its size.
            val newCapacity = maxOf(
                if (required > MAX_CHUNK_SIZE) MAX_CHUNK_SIZE else required,
                scratch.capacity() * 2
            )
            scratch = ByteBuffer.allocate(newCapacity)
        }

        override fun write(source: Buffer, byteCount: Long) {
            var remaining = byteCount
            while (remaining > 0L) {
                // Writes are split into chunks of at most 256 KiB, so a 300 KiB write goes out as
                // 256 KiB and then 44 KiB.
                val chunkSize = minOf(remaining, MAX_CHUNK_SIZE.toLong()).toInt()
                ensureCapacity(chunkSize)

                val scratchArray = scratch.array()
                val read = source.read(scratchArray, scratch.arrayOffset(), chunkSize)
                // Reached when source holds fewer than byteCount bytes.
                if (read <= 0) {
                    throw EOFException("Unexpected EOF while reading from buffer")
                }

                scratch.clear()
                // This copies the bytes onto themselves; its effect is to set the position to
                // read, so flip() bounds the buffer to the bytes just taken.
                scratch.put(scratchArray, scratch.arrayOffset(), read)
                scratch.flip()

                runBlocking {
                    writeExactly(scratch, writeTimeoutMs, TimeUnit.MILLISECONDS)
                }
                remaining -= read
            }
        }

        /**
         * Nothing to flush: write() returns only after writeExactly has sent every chunk.
         */
        override fun flush() {
        }

        override fun timeout(): Timeout = timeout

        override fun close() {
            // Does not close the underlying channel.
        }
    }
}

/**
 * Creates an okio [Source] that reads directly from this [TransportChannel].
 *
 * @param readTimeoutMs read timeout in milliseconds (0 = no timeout)
 */
fun TransportChannel.asOkioSource(readTimeoutMs: Long = 0L): Source {
    return object : Source {
        val timeout = okio.Timeout().apply {
            if (readTimeoutMs > 0) {
                timeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            }
        }

        var scratch = ByteBuffer.allocate(DEFAULT_CHUNK_SIZE)

        private fun ensureCapacity(required: Int) {
            if (scratch.capacity() >= required) return
            // Request is capped first; the buffer still grows to at least double its size.
            val newCapacity = maxOf(
                if (required > MAX_CHUNK_SIZE) MAX_CHUNK_SIZE else required,
                scratch.capacity() * 2
            )
            scratch = ByteBuffer.allocate(newCapacity)
        }

        override fun read(sink: Buffer, byteCount: Long): Long {
            if (byteCount == 0L) return 0L

            val chunkSize = minOf(byteCount, MAX_CHUNK_SIZE.toLong()).toInt()
            ensureCapacity(chunkSize)

            scratch.clear()
            // Limiting to chunkSize keeps one read from taking more than byteCount bytes.
            scratch.limit(chunkSize)

            val bytesRead = runBlocking(Dispatchers.IO) {
                this@asOkioSource.read(scratch, readTimeoutMs, TimeUnit.MILLISECONDS)
            }

            // A negative count means end of stream, reported as -1 per the okio Source contract.
            if (bytesRead < 0) return -1L

            scratch.flip()
            if (scratch.hasArray()) {
                sink.write(scratch.array(), scratch.arrayOffset(), bytesRead)
            } else {
                val data = ByteArray(bytesRead)
                scratch.get(data)
                sink.write(data)
            }

            return bytesRead.toLong()
        }

        override fun timeout(): Timeout = timeout

        override fun close() {
            // Does not close the underlying channel.
        }
    }
}
