package unnamed;

import android.app.Application;

/**
 * Holds the one AppComponent of the process, made by init from the application.
 */
public final class ServiceLocator {
  private static AppComponent instance;

  private ServiceLocator() {
  }

  public static void init(Application application) {
    instance = new AppComponentModule(application);
  }

  public static AppComponent getInstance() {
    return instance;
  }
}
