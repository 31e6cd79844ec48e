/*
 * Immutable snapshot of four zoom floats with bitwise float equality, a matching hash and a
 * toString labelled ImmutableZoomState.
 */
package unnamed;

public final class ZoomState {
   public final float zoomRatio;
   public final float maxZoomRatio;
   public final float minZoomRatio;
   public final float linearZoom;

   /**
    * Callers must pass max before min to match this parameter order.
    */
   public ZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
      this.zoomRatio = zoomRatio;
      this.maxZoomRatio = maxZoomRatio;
      this.minZoomRatio = minZoomRatio;
      this.linearZoom = linearZoom;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if(other != this) {
         check:
         {
            // Only another ZoomState can match, and since the class is final there are no
            // subclasses.
            if(other instanceof ZoomState) {
               ZoomState state = (ZoomState)other;
               // floatToIntBits makes NaN equal to NaN and 0.0f unequal to -0.0f, unlike a plain
               // == comparison.
               if(Float.floatToIntBits(this.zoomRatio) == Float.floatToIntBits(state.zoomRatio) && Float.floatToIntBits(this.maxZoomRatio) == Float.floatToIntBits(state.maxZoomRatio) && Float.floatToIntBits(this.minZoomRatio) == Float.floatToIntBits(state.minZoomRatio) && Float.floatToIntBits(this.linearZoom) == Float.floatToIntBits(state.linearZoom)) {
                  break check;
               }
            }

            equal = false;
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Hashes the same bits that equals compares, so equal states hash equally; each step
      // multiplies by 1000003 and XORs in the next field.
      int zoomBits = Float.floatToIntBits(this.zoomRatio);
      int maxBits = Float.floatToIntBits(this.maxZoomRatio);
      int minBits = Float.floatToIntBits(this.minZoomRatio);
      int linearBits = Float.floatToIntBits(this.linearZoom);
      return (((zoomBits ^ 1000003) * 1000003 ^ maxBits) * 1000003 ^ minBits) * 1000003 ^ linearBits;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ImmutableZoomState{");
      builder.append("zoomRatio=");
      builder.append(this.zoomRatio);
      builder.append(", maxZoomRatio=");
      builder.append(this.maxZoomRatio);
      builder.append(", minZoomRatio=");
      builder.append(this.minZoomRatio);
      builder.append(", linearZoom=");
      builder.append(this.linearZoom);
      builder.append("}");
      return builder.toString();
   }
}
