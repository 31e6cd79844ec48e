/*
 * Three-argument function that casts its arguments to a lazy item scope, a Composer and an
 * Integer, then forwards them to composeAuthorText and returns its result.
 */
package unnamed;

import com.example.myapplication.ComposableSingletons$MainActivityKt;

public final class MainActivityLambda implements kotlin.jvm.functions.Function3 {
    @Override
    public final Object invoke(Object obj, Object p2, Object p3) {
        return ComposableSingletons$MainActivityKt.composeAuthorText((androidx.compose.foundation.lazy.LazyItemScope) obj, (androidx.compose.runtime.Composer) p2, (Integer) p3);
    }
}
