package unnamed;

import com.example.myapplication.legal.LegalDocScreenKt;
import com.example.myapplication.legal.LegalDocType;

public final class LegalDocLambda implements oy1 {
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
         result = LegalDocScreenKt.addLegalDocBody((LegalDocType)this.receiver, (wr2)arg);
         break;
      default:
         ty3 placeable = (ty3)this.receiver;
         ty3.a.C((ty3.a)arg, placeable, 0, 0);
         result = up5.a;
      }

      return result;
   }
}
