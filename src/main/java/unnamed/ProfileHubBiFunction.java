/*
 * Two-argument function whose target is chosen by arity. Arity 0 casts its arguments to a Composer
 * and an Integer and calls messageEntry; any other arity casts them to an Integer and a
 * MallOpenOrigin and calls ignoreOrigin.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import com.example.myapplication.MallOpenOrigin;
import com.example.myapplication.profile.ComposableSingletonsProfileHubScreenKt;
import com.example.myapplication.profile.ProfileHubScreenKt;
import kotlin.jvm.functions.Function2;

public final class ProfileHubBiFunction implements Function2 {
    public ProfileHubBiFunction(int i) {this.arity = i;}
    public final int arity;

    @Override
    public final Object invoke(Object obj, Object p2) {
        switch (this.arity) {
            case 0:
                return ComposableSingletonsProfileHubScreenKt.messageEntry((Composer) obj, (Integer) p2);
            default:
                // The argument roles differ from case 0: here the Integer comes first.
                return ProfileHubScreenKt.ignoreOrigin((Integer) obj, (MallOpenOrigin) p2);
        }
    }
}
