/*
 * Immutable value that pairs an EGL surface with its width and height. A null surface is rejected
 * at construction. equals accepts any EglSurfaceInfo with an equal surface and the same
 * dimensions, and hashCode mixes the same three values so equal instances hash alike.
 */
package unnamed;

import android.opengl.EGLSurface;

public final class OutputSurface extends EglSurfaceInfo {
    public final EGLSurface eglSurface;
    public final int width;
    public final int height;

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        if (eglSurface == null) {
            NullErrors.raise("Null eglSurface");
            throw null;
        }
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    @Override
    public final EGLSurface eglSurface() {
        return eglSurface;
    }

    @Override
    public final int height() {
        return height;
    }

    @Override
    public final int width() {
        return width;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof EglSurfaceInfo) {
                EglSurfaceInfo other = (EglSurfaceInfo) o;
                // Values are read through the interface accessors, so another EglSurfaceInfo
                // implementation with matching values is equal.
                if (eglSurface.equals(other.eglSurface()) && width == other.width() && height == other.height()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The surface hash is folded in first, then width, then height, each step multiplied by
        // the same constant.
        int h = ((eglSurface.hashCode() ^ 1000003) * 1000003 ^ width) * 1000003;
        return height ^ h;
    }

    @Override
    public final String toString() {
        // The height and the closing brace are handed to StringBuilders.finish rather than
        // appended here.
        return StringBuilders.finish(new StringBuilder("OutputSurface{eglSurface=").append(eglSurface).append(", width=").append(width)
                .append(", height="), height, "}");
    }
}
