/*
 * Wraps a modifier with an up element built from the properties callback and the merge flag,
 * combined through modifier.f.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ModifierFactory {
   public static final AtomicInteger idCounter = new AtomicInteger(0);

   public static final vf3 applyCallbackModifier(vf3 modifier, boolean merge, oy1<? super ju4, up5> properties) {
      return modifier.f(new up(properties, merge));
   }
}
