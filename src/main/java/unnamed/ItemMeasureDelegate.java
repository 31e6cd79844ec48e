/*
 * Exposes scroll measurements of a go2 owner through pq2, reading index and offset from owner.d
 * and sizes from owner.g(), and forwards scroll requests to go2.h.
 */
package unnamed;

public final class ItemMeasureDelegate implements pq2 {
   public final go2 owner;

   public ItemMeasureDelegate(go2 owner) {
      this.owner = owner;
   }

   // the viewport size is packed as two ints in one long
   @Override
   public final int a() {
      // Vertical takes the low 32 bits; any other value of g().d() takes the high 32 bits.
      return this.owner.g().d() == wq3.Vertical ? (int)(this.owner.g().b() & 4294967295L) : (int)(this.owner.g().b() >> 32);
   }

   @Override
   public final float b() {
      return this.owner.d.a.i() * 500 + this.owner.d.b.i();
   }

   @Override
   public final int c() {
      return this.owner.g().e() + this.owner.g().c();
   }

   @Override
   public final float d() {
      int first = this.owner.d.a.i();
      int offset = this.owner.d.b.i();
      float position;
      // Same sum as b(), plus 100 when owner.c() is true, so first 3 and offset 20 give 1520 or
      // 1620.
      if(!this.owner.c()) {
         position = first * 500 + offset;
      } else {
         position = first * 500 + offset + 100.0F;
      }

      return position;
   }

   @Override
   public final kj0 e() {
      return new kj0(-1, -1);
   }

   @Override
   public final Object f(int index, xq2$a scope) {
      Object result = go2.h(this.owner, index, scope);
      // A suspended result is passed back so the caller suspends too; otherwise the value from
      // go2.h is dropped and up5.a is returned.
      if(result == xz0.COROUTINE_SUSPENDED) {
         return result;
      }

      return up5.a;
   }
}
