/*
 * Supplies app-wide dependencies from a single Application: the application itself, a repository,
 * a remote config and preference storage. Every getter except getApplication builds a new object
 * on each call, so callers get no shared instance from here.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

final class AppComponentModule implements AppComponent {
  private final Application application;

  public AppComponentModule(Application application) {
    // Fails fast with an exception on a null application, before the field is set.
    Intrinsics.checkNotNullParameter(application, "application");
    this.application = application;
  }

  @Override
  public Application getApplication() {
    return application;
  }

  @Override
  public AppRepository getRepository() {
    return new AppRepository(application);
  }

  @Override
  public RemoteConfig getRemoteConfig() {
    return new DefaultRemoteConfig();
  }

  @Override
  public PreferenceStorage getPreferenceStore() {
    // Opens the preferences file named after the package, private to this app; Android returns one
    // SharedPreferences per name, so every PracticePreferences made here wraps the same store.
    SharedPreferences sharedPreferences =
        application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
    return new PracticePreferences(sharedPreferences);
  }
}
