package unnamed;

import com.example.myapplication.ComposableSingletons$MainActivityKt;

public final class MainActivityLambda implements TernaryFunction {
    @Override
    public final Object invoke(Object obj, Object p2, Object p3) {
        return ComposableSingletons$MainActivityKt.composeAuthorText((ContentScope) obj, (ComposeContext) p2, (Integer) p3);
    }
}
