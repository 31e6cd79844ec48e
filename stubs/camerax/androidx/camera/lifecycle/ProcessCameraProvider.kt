// Stand-in for CameraX's ProcessCameraProvider (androidx.camera is not served here) and for the
// camera itself, a device: while bound to a started lifecycle, the back camera delivers frames of
// the image file the run names in the system property camera.image, one frame at a time, as an
// image analyzer with STRATEGY_KEEP_ONLY_LATEST receives them. Without that property there is no
// camera.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

class ProcessCameraProvider private constructor() {
    @Volatile
    private var session: Thread? = null

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        val path = System.getProperty("camera.image")?.takeIf { File(it).isFile }
            ?: throw IllegalArgumentException("No available camera can be found")
        val analysis = useCases.filterIsInstance<ImageAnalysis>()
        val frame = luminance(File(path))
        unbindAll()
        session = Thread {
            try {
                while (true) {
                    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        analysis.forEach { it.deliver(frame) }
                    }
                    Thread.sleep(FRAME_MS)
                }
            } catch (_: InterruptedException) {
            }
        }.apply { isDaemon = true; name = "stand-in camera"; start() }
    }

    fun unbindAll() {
        session?.interrupt()
        session = null
    }

    /** Hands one frame to the analyzer and waits until it is closed, as KEEP_ONLY_LATEST does. */
    private fun ImageAnalysis.deliver(frame: Frame) {
        val (executor, analyzer) = analyzer ?: return
        val closed = CountDownLatch(1)
        val image = object : ImageProxy {
            override val width = frame.width
            override val height = frame.height
            override val planes = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
                override val rowStride = frame.width
                override val buffer: ByteBuffer = ByteBuffer.wrap(frame.y).asReadOnlyBuffer()
            })

            override fun close() = closed.countDown()
        }
        executor.execute { analyzer.analyze(image) }
        closed.await(5, TimeUnit.SECONDS)
    }

    private class Frame(val width: Int, val height: Int, val y: ByteArray)

    private fun luminance(file: File): Frame {
        val img = ImageIO.read(file) ?: throw IllegalArgumentException("camera.image is no image: $file")
        val y = ByteArray(img.width * img.height)
        for (row in 0 until img.height) for (col in 0 until img.width) {
            val rgb = img.getRGB(col, row)
            y[row * img.width + col] =
                (((rgb shr 16 and 0xff) * 299 + (rgb shr 8 and 0xff) * 587 + (rgb and 0xff) * 114) / 1000).toByte()
        }
        return Frame(img.width, img.height, y)
    }

    companion object {
        private const val FRAME_MS = 100L
        private val instance = ProcessCameraProvider()

        suspend fun awaitInstance(context: Context): ProcessCameraProvider = instance
    }
}
