/*
 * Forwards Android component and window-focus callbacks to a qt0 host: configuration changes go to
 * host.d, and focus is stored as a Boolean in host.s.b.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class WindowCallbacks implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
   public final qt0 host;

   public WindowCallbacks(qt0 host) {
      this.host = host;
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      this.host.d(configuration);
   }

   @Override
   @r61
   public final void onLowMemory() {
      qt0 host = this.host;
      host.f.a.clear();
      host.g.a();
   }

   @Override
   public final void onTrimMemory(int level) {
      // Every trim level triggers the same clearing as onLowMemory; the level argument is not
      // read.
      qt0 host = this.host;
      host.f.a.clear();
      host.g.a();
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      this.host.s.b.setValue(Boolean.valueOf(hasFocus));
   }
}
