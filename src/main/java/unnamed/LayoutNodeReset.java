/*
 * Singleton one-argument function that casts its argument to androidx.compose.ui.node.e and, only
 * when e() is true, calls e0(false); it always returns up5.a.
 */
package unnamed;

public final class LayoutNodeReset extends hk2 implements oy1 {
   public static final LayoutNodeReset INSTANCE = new LayoutNodeReset(1);

   public LayoutNodeReset(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object arg) {
      androidx.compose.ui.node.e node = (androidx.compose.ui.node.e)arg;
      if(node.e()) {
         node.e0(false);
      }

      return up5.a;
   }
}
