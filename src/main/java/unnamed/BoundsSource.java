/*
 * Abstract source of a rectangle's bounds, with three concrete forms: a plain rectangle, a drawn
 * path that computes its own bounds, and a round rectangle. Callers ask any form for getBounds and
 * get a RectValue back. The rectangle and round-rectangle forms compare by value, so two instances
 * wrapping equal shapes are equal and hash alike. The round-rectangle form builds a native path at
 * construction only when the shape is not simple, and leaves buffer null otherwise.
 */
package unnamed;

public abstract class BoundsSource {
    public abstract RectValue getBounds();

    public static final class RectBounds extends BoundsSource {
        public final RectValue bounds;

        public RectBounds(RectValue rect) {
            this.bounds = rect;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RectBounds)) {
                return false;
            }
            RectBounds bounds2 = (RectBounds) other;
            // Equality rests solely on the wrapped rectangle, and NullSafeEquals lets two null
            // bounds count as equal.
            if (!NullSafeEquals.areEqual(this.bounds, bounds2.bounds)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Reads bounds directly, so calling this needs a non-null rectangle.
            return this.bounds.hashCode();
        }

        @Override
        public RectValue getBounds() {
            RectValue it = this.bounds;
            return it;
        }
    }

    public static final class ImageBounds extends BoundsSource {
        public final DrawPath image;

        public ImageBounds(DrawPath image2) {
            this.image = image2;
        }

        @Override
        public RectValue getBounds() {
             // Bounds come from the wrapped path on every call rather than being kept here.
             return this.image.getBounds();
        }
    }

    public static final class ReferenceRect extends BoundsSource {
        public final NativeDrawPath buffer;
        public final RoundRectValue rect;

        public ReferenceRect(RoundRectValue rect2) {
            NativeDrawPath scratch;
            this.rect = rect2;
            // Only non-simple round rects need a path
            if (!RoundRects.isSimple(rect2)) {
                // The round rect is appended to a fresh path, which then becomes the buffer.
                NativeDrawPath path = DrawPaths.create();
                DrawPath.appendRoundRect(path, rect2);
                scratch = path;
            } else {
                scratch = null;
            }
            this.buffer = scratch;
        }

        @Override
        public RectValue getBounds() {
            RoundRectValue it = this.rect;
            // Only the outer edges are copied, so the returned rectangle drops the corner radii.
            return new RectValue(it.left, it.top, it.right, it.bottom);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReferenceRect)) {
                return false;
            }
            ReferenceRect rect2 = (ReferenceRect) other;
            // Only the round rect is compared; buffer is derived from it and plays no part in
            // equality.
            if (!NullSafeEquals.areEqual(this.rect, rect2.rect)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.rect.hashCode();
        }
    }
}
