/*
 * Callback that, given a ty3.a scope, runs g(scope, forward) on every ur2 in preList and then on
 * every one in postList while scope.a is held true, and afterwards reads state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayoutStateUpdater implements oy1 {
   public final dj3 state;
   public final ArrayList preList;
   public final List postList;
   public final boolean forward;

   public LayoutStateUpdater(dj3 state, ArrayList preList, List postList, boolean forward) {
      this.state = state;
      this.preList = preList;

      this.postList = postList;
      this.forward = forward;
   }

   @Override
   public final Object invoke(Object arg) {
      ty3.a scope = (ty3.a)arg;
      // scope.a stays true across both loops and is reset only after the last item of postList.
      scope.a = true;
      ArrayList pre = this.preList;
      int index = 0;
      int count = pre.size();

      boolean forward;
      for(forward = this.forward; index < count; ++index) {
         ur2 item = (ur2)pre.get(index);
         item.g(scope, forward);
      }

      List post = this.postList;
      index = 0;
      count = post.size();

      while(index < count) {
         ur2 item = (ur2)post.get(index);
         item.g(scope, forward);
         ++index;
      }

      scope.a = false;
      // The state value is read and discarded after the flag has been cleared.
      this.state.getValue();
      return up5.a;
   }
}
