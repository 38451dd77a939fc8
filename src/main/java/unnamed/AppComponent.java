/*
 * Declares the shared app-wide objects that one component supplies.
 */
package unnamed;

import android.app.Application;

public interface AppComponent {
  Application getApplication();

  AppRepository getRepository();

  RemoteConfig getRemoteConfig();

  PreferenceStorage getPreferenceStore();
}
