/*
 * Singleton hd7 check that accepts exactly the values 0, 1 and 2 and rejects every other int.
 */
package unnamed;

public final class ValidStateCheck implements hd7 {
   public static final ValidStateCheck INSTANCE = new ValidStateCheck();

   @Override
   public final boolean a(int value) {
      boolean valid = true;
      if(value != 0 && value != 1 && value != 2) {
         valid = false;
      }

      return valid;
   }
}
