/*
 * Scans a QR code with the back camera. It first requests the camera permission if it is missing,
 * then binds a frame analyzer to the lifecycle that decodes each frame's luminance plane on one
 * worker thread. The first decoded text is posted to the main thread and passed to onResult once,
 * even though frames keep arriving until the camera is unbound. Leaving the composition cancels
 * the effect, which unbinds the camera and stops the worker. The screen shows no camera image,
 * only a framing box, a hint or error line and a close button.
 */
package com.example.myapplication.zz.samsung

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.awaitCancellation

/**
 * 扫描手表无线调试页的配对二维码：相机帧交给 ZXing 解码，读到文本只回调一次。
 */
@Composable
fun QrScanScreen(onResult: (String) -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is not restarted when onResult changes, so it reads the newest callback through
    // this state.
    val latestOnResult by rememberUpdatedState(onResult)
    var granted by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
    }
    var error by remember { mutableStateOf<String?>(null) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        granted = ok
        if (!ok) error = "需要相机权限才能扫码"
    }
    // Keyed on granted. While it is false the effect only launches the request; a granted result
    // flips it to true and reruns the effect to bind the camera. A denial keeps the key unchanged,
    // so the request is not repeated.
    LaunchedEffect(granted) {
        if (!granted) {
            permission.launch(Manifest.permission.CAMERA)
            return@LaunchedEffect
        }
        val provider = ProcessCameraProvider.awaitInstance(context)
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        val worker = Executors.newSingleThreadExecutor()
        val main = ContextCompat.getMainExecutor(context)
        // compareAndSet lets only the first successful decode through.
        val delivered = AtomicBoolean(false)
        analysis.setAnalyzer(worker) { image ->
            val text = image.use(::decodeQr)
            if (text != null && delivered.compareAndSet(false, true)) main.execute { latestOnResult(text) }
        }
        try {
            provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, analysis)
            // Keeps the coroutine suspended while bound, so the finally block runs only on
            // cancellation.
            awaitCancellation()
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from binding is shown in place of the hint, and the
            // finally block still releases the camera and the worker.
            error = "无法打开相机：${e.message}"
        } finally {
            // unbindAll releases every use case bound on the process-wide provider, not only this
            // analyzer.
            provider.unbindAll()
            worker.shutdown()
        }
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        Box(
            Modifier
                .align(Alignment.Center)
                .size(240.dp)
                .border(2.dp, Color.White.copy(alpha = 0.8f), RoundedCornerShape(16.dp))
        )
        Text(
            error ?: "将手表无线调试页的配对二维码放入框内",
            color = Color.White,
            modifier = Modifier.align(Alignment.BottomCenter).padding(32.dp)
        )
        // The kept close-icon body is called through a captured value, so this file gets no
        // ComposableSingletons class of its own beside the kept one.
        val closeIcon = `ComposableSingletons$QrScanScreenKt`.closeIcon
        IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd).padding(12.dp)) {
            closeIcon.invoke(currentComposer, 0)
        }
    }
}

/** 只读亮度平面；没有二维码的帧返回 null。 */
private fun decodeQr(image: ImageProxy): String? {
    // Only the first plane is read, which holds luminance in CameraX's default YUV_420_888
    // analysis format.
    val plane = image.planes[0]
    // Reads through a duplicate so the image buffer's own position is not moved.
    val data = ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) }
    // rowStride is passed as the data width so that row padding is skipped, and the crop is the
    // image's visible width and height.
    val source = PlanarYUVLuminanceSource(data, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
    return try {
        // A new reader per frame. NotFound, checksum and format failures are all ReaderExceptions,
        // so such frames just wait for the next one.
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    } catch (_: ReaderException) {
        null
    }
}
