/*
 * Callback interface extending v51 that receives one av1 value through onResult.
 */
package unnamed;

public interface ResultCallback extends v51 {
   void onResult(av1 result);
}
