/*
 * Function3 adapter that casts its arguments to RowScope, Composer and Integer and forwards them
 * to ComposableSingletons$UserHubScreensKt.e, returning its result; mismatched types throw
 * ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import com.example.myapplication.profile.ComposableSingletons$UserHubScreensKt;
import kotlin.jvm.functions.Function3;

public final class UserHubScreenLambda implements Function3 {
   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      return ComposableSingletons$UserHubScreensKt.e((RowScope)scope, (Composer)composer, (Integer)changed);
   }
}
