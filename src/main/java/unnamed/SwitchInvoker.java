/*
 * Two-argument function whose id picks the branch: 0 calls J on an ig2 with an Integer, and any
 * other id returns field a of the sk1 second argument.
 */
package unnamed;

public final class SwitchInvoker implements cz1 {
   public final int id;

   public SwitchInvoker(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Object result;
      switch(this.id) {
      case 0:
         ig2 receiver = (ig2)first;
         Integer value = (Integer)second;
         result = receiver.J(value);
         break;
      default:
         em4 scope = (em4)first;
         sk1 entry = (sk1)second;
         result = entry.a;
      }

      return result;
   }
}
