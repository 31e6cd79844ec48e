/*
 * Factory for capture configurations, keyed by use-case kind and session type. The DEFAULT
 * instance returns null for every request, so callers of it get no configuration. The nested
 * ContextCameraProvider creates a camera provider from an Android Context and may fail with
 * ProviderInitException.
 */
package unnamed;

import android.content.Context;

public interface UseCaseConfigFactory {
    UseCaseConfigFactory DEFAULT = new UseCaseConfigFactory() {
        @Override
        public final CaptureConfig createConfig(CaptureType captureType, int sessionType) {
            return null;
        }
    };

    public enum CaptureType {
        IMAGE_CAPTURE,
        PREVIEW,
        IMAGE_ANALYSIS,
        VIDEO_CAPTURE,
        STREAM_SHARING,
        METERING_REPEATING
    }

    CaptureConfig createConfig(CaptureType captureType, int sessionType);

    public interface ContextCameraProvider {
        CameraProviderHandle createProvider(Context context) throws ProviderInitException;
    }
}
