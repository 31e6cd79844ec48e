// Stand-in for CameraX's core use-case API (androidx.camera is not served here): only the members
// the app's QR scanner calls. Frames come from the stand-in camera in ProcessCameraProvider.kt.
package androidx.camera.core

import java.nio.ByteBuffer
import java.util.concurrent.Executor

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

abstract class UseCase

class ImageAnalysis private constructor() : UseCase() {
    internal var analyzer: Pair<Executor, Analyzer>? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.analyzer = executor to analyzer
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        fun setBackpressureStrategy(strategy: Int): Builder = this

        fun build(): ImageAnalysis = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}

/** A YUV_420_888 frame; the stand-in camera fills only the luminance plane. */
interface ImageProxy : AutoCloseable {
    val width: Int
    val height: Int
    val planes: Array<PlaneProxy>

    interface PlaneProxy {
        val rowStride: Int
        val buffer: ByteBuffer
    }
}
