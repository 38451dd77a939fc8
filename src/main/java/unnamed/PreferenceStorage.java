/*
 * Declares the app's settings as get/set pairs, which Kotlin callers use as properties, as in
 * prefs.appLaunchCount = 4. AppServicesTest writes values through one PracticePreferences and
 * expects ServiceLocator's store to read them back, so an implementation is expected to keep them
 * across instances.
 */
package unnamed;

import com.belriria.sports.practice.tool.SimpleLineView.LineViewData;

/**
 * The app's settings store; PracticePreferences keeps each value in SharedPreferences.
 */
public interface PreferenceStorage {
  LineViewData getLineViewData();

  void setLineViewData(LineViewData value);

  int getTouchSensitivityIndex();

  void setTouchSensitivityIndex(int value);

  int getLineWidthIndex();

  void setLineWidthIndex(int value);

  boolean getPositionButtonHidden();

  void setPositionButtonHidden(boolean value);

  boolean getAngleButtonShown();

  void setAngleButtonShown(boolean value);

  boolean getPreferGridLine();

  void setPreferGridLine(boolean value);

  boolean getPreferDoubleLine();

  void setPreferDoubleLine(boolean value);

  boolean getPreferOnlyAngleLine();

  void setPreferOnlyAngleLine(boolean value);

  int getAppLaunchCount();

  void setAppLaunchCount(int value);

  int getAdUnitIdIndex();

  void setAdUnitIdIndex(int value);

  boolean getRateNowDialogShowed();

  void setRateNowDialogShowed(boolean value);

  /**
   * The tests store System.currentTimeMillis() here and expect 0 while no rewarded ad has been
   * shown.
   */
  long getLastRewardedAdShownMills();

  void setLastRewardedAdShownMills(long value);

  long getFirstLaunchTime();

  void setFirstLaunchTime(long value);
}
