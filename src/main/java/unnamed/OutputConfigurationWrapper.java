/*
 * Adapts a held camera2 OutputConfiguration to the OutputConfigHolder interface. Each setter
 * fetches the configuration through getConfiguration, which checks its type first, and then calls
 * the matching OutputConfiguration setter.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

public final class OutputConfigurationWrapper extends OutputConfigHolder {
    public OutputConfigurationWrapper(Object outputConfiguration) {
        super(outputConfiguration);
    }

    @Override
    public final Object getConfiguration() {
        Object config = this.config;
        // The stored object must be an OutputConfiguration; this check guards the casts in the
        // setters below.
        Requirements.check(config instanceof OutputConfiguration);
        return config;
    }

    @Override
    public final void setStreamUseCase(long streamUseCase) {
        // A value of -1 leaves the stream use case untouched.
        if (streamUseCase != -1L) {
            ((OutputConfiguration) this.getConfiguration()).setStreamUseCase(streamUseCase);
        }
    }

    @Override
    public final void setDynamicRangeProfile(long dynamicRangeProfile) {
        ((OutputConfiguration) this.getConfiguration()).setDynamicRangeProfile(dynamicRangeProfile);
    }

    @Override
    public final void setMirrorMode(int mirrorMode) {
        ((OutputConfiguration) this.getConfiguration()).setMirrorMode(mirrorMode);
    }
}
