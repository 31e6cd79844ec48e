/*
 * Continuation for the suspending mouseSelection function named in its annotation, holding
 * manager, pointerState and event as fields alongside result and label.
 */
package unnamed;

@p21(
   c = "androidx.compose.foundation.text.selection.SelectionGesturesKt",
   f = "SelectionGestures.kt",
   l = {267, 294},
   m = "mouseSelection",
   v = 1
)
public final class MouseSelectionContinuation extends qx0 {
   public zu manager;
   public wg3 pointerState;
   public dc4 event;
   public Object result;
   public int label;

   public MouseSelectionContinuation(px0 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label, then re-enters ys4.c with this continuation and null for every
      // other argument.
      this.label |= -2147483648;
      return ys4.c(null, null, null, null, this);
   }
}
