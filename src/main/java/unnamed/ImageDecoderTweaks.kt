package unnamed

import android.graphics.ImageDecoder

// R8 API-model outlines (API 28) around the ImageDecoder setters used when decoding a picked image.

/** ImageDecoder.setAllocator(ALLOCATOR_SOFTWARE): a bitmap that can be compressed. */
object ImageDecoderTweaks {
    fun applyFirst(decoder: ImageDecoder) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}

/** ImageDecoder.setMutableRequired(true). */
object ImageDecoderExtraTweaks {
    fun applySecond(decoder: ImageDecoder) {
        decoder.isMutableRequired = true
    }
}
