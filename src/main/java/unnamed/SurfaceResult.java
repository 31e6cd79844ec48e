/*
 * Immutable pair of an int result code and a non-null Surface, implementing u75.c so it can be
 * compared with any other u75.c through a() and b().
 */
package unnamed;

import android.view.Surface;

public final class SurfaceResult extends u75.c {
   public final int resultCode;
   public final Surface surface;

   public SurfaceResult(int resultCode, Surface surface) {
      this.resultCode = resultCode;
      // A null surface is reported as "Null surface" through b.b and then throws
      // NullPointerException, so surface is never null after construction.
      if(surface == null) {
         b.b("Null surface");
         throw new NullPointerException();
      } else {
         this.surface = surface;
      }
   }

   @Override
   public final int a() {
      return this.resultCode;
   }

   @Override
   public final Surface b() {
      return this.surface;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if(other != this) {
         // Equality holds against any u75.c, not only SurfaceResult, whenever the code and the
         // surface match.
         if(other instanceof u75.c) {
            u75.c result = (u75.c)other;
            if(this.resultCode != result.a() || !this.surface.equals(result.b())) {
               equal = false;
            }
         } else {
            equal = false;
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Consistent with equals: mixes resultCode with the constant first, then XORs in the surface
      // hash.
      return (this.resultCode ^ 1000003) * 1000003 ^ this.surface.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Result{resultCode=");
      builder.append(this.resultCode);
      builder.append(", surface=");
      builder.append(this.surface);
      builder.append("}");
      return builder.toString();
   }
}
