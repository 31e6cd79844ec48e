/*
 * Per-component vector updater driven by an nr1 spec: each update method lazily creates its output
 * vector from initialValue.c() on the first call, then overwrites every component in place and
 * returns that same instance. The threshold is read from spec.a() once, at construction.
 */
package unnamed;

public final class VectorTracker<V extends qm> {
   public V valueVector;
   public V velocityVector;
   public V targetVector;
   public final nr1 spec;
   public final float threshold;

   public VectorTracker(nr1 spec) {
      this.spec = spec;
      this.threshold = spec.a();
   }

   public final float getThreshold() {
      return this.threshold;
   }

   public final V updateTargetVector(V initialValue, V targetValue) {
      // Created only once; later calls reuse it, so a vector returned earlier changes on the next
      // call.
      if(this.targetVector == null) {
         this.targetVector = (V)initialValue.c();
      }

      V current = this.targetVector;
      if(current == null) {
         rg2.e("targetVector");
         throw new NullPointerException();
      }

      // The component count comes from the stored vector, so both inputs need at least that many
      // components.
      int size = current.b();
      int index = 0;
      qm vector;

      while(true) {
         vector = this.targetVector;
         if(index >= size) {
            break;
         }

         if(vector == null) {
            rg2.e("targetVector");
            throw new NullPointerException();
         }

         float from = initialValue.a(index);
         float to = targetValue.a(index);
         // Each component becomes spec.e applied to the initial and target components at that
         // index.
         vector.e(index, this.spec.e(from, to));
         ++index;
      }

      if(vector == null) {
         rg2.e("targetVector");
         throw new NullPointerException();
      }

      return (V)vector;
   }

   public final V updateVelocityVector(long time, V initialValue, V initialVelocity) {
      if(this.velocityVector == null) {
         this.velocityVector = (V)initialValue.c();
      }

      V current = this.velocityVector;
      if(current == null) {
         rg2.e("velocityVector");
         throw new NullPointerException();
      }

      int size = current.b();
      int index = 0;
      qm vector;

      while(true) {
         vector = this.velocityVector;
         if(index >= size) {
            break;
         }

         if(vector == null) {
            rg2.e("velocityVector");
            throw new NullPointerException();
         }

         // initialValue is only null-checked here, throwing NullPointerException when it is null
         // and size is positive; the stored values come from initialVelocity and time through
         // spec.b.
         initialValue.getClass();
         float velocity = initialVelocity.a(index);
         vector.e(index, this.spec.b(velocity, time));
         ++index;
      }

      if(vector == null) {
         rg2.e("velocityVector");
         throw new NullPointerException();
      }

      return (V)vector;
   }
}
