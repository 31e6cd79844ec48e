/*
 * Function1 whose arity field picks the action: 0 adds a legal document body for the LegalDocType
 * receiver, and any other value places the Placeable receiver.
 */
package unnamed;

import com.example.myapplication.legal.LegalDocScreenKt;
import com.example.myapplication.legal.LegalDocType;

public final class LegalDocLambda implements kotlin.jvm.functions.Function1 {
   public final int arity;
   public final Object receiver;

   public LegalDocLambda(int arity, Object receiver) {
      this.arity = arity;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke(Object arg) {
      Object result;
      switch(this.arity) {
      case 0:
         // arg must be a wr2 in this branch; any other type throws ClassCastException.
         LegalDocScreenKt.addLegalDocBody((LegalDocType)this.receiver, (wr2)arg); result = kotlin.Unit.INSTANCE;
         break;
      default:
         androidx.compose.ui.layout.Placeable placeable = (androidx.compose.ui.layout.Placeable)this.receiver;
         ((androidx.compose.ui.layout.Placeable.PlacementScope)arg).place(placeable, 0, 0, 0f);
         result = kotlin.Unit.INSTANCE;
      }

      return result;
   }
}
