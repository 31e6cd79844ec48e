package unnamed;

import com.example.myapplication.profile.ComposableSingletons$UserHubScreensKt;

public final class UserHubScreenLambda implements dz1 {
   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      return ComposableSingletons$UserHubScreensKt.e((bi4)scope, (wt0)composer, (Integer)changed);
   }
}
