package unnamed;

import com.example.myapplication.MallOpenOrigin;
import com.example.myapplication.profile.ComposableSingletons$ProfileHubScreenKt;
import com.example.myapplication.profile.ProfileHubScreenKt;

public final class ProfileHubBiFunction implements BinaryFunction {
    public ProfileHubBiFunction(int i) {this.arity = i;}
    public final int arity;

    @Override
    public final Object invoke(Object obj, Object p2) {
        switch (this.arity) {
            case 0:
                return ComposableSingletons$ProfileHubScreenKt.messageEntry((ComposeContext) obj, (Integer) p2);
            default:
                return ProfileHubScreenKt.ignoreOrigin((Integer) obj, (MallOpenOrigin) p2);
        }
    }
}
