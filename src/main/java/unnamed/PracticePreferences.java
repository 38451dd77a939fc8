/*
 * Stores practice settings in SharedPreferences: a saved LineViewData, touch-sensitivity and
 * line-width indexes, several line and button toggles, a launch counter, an ad-unit index, a
 * rate-dialog flag and two long values. Each property has its own delegate object built from the
 * one SharedPreferences passed in. Every getter and setter forwards to that delegate along with
 * this instance and the KProperty at its slot in delegatedProperties. The array's order fixes
 * those slots, so adding or reordering a property means updating every index used below.
 */
package unnamed;

import android.content.SharedPreferences;

import com.belriria.sports.practice.tool.SimpleLineView.LineViewData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PracticePreferences implements PreferenceStorage {
  static final KProperty<?>[] delegatedProperties = {
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class, "lineViewData",
          "getLineViewData()Lcom/belriria/sports/practice/tool/SimpleLineView$LineViewData;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "touchSensitivityIndex", "getTouchSensitivityIndex()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "lineWidthIndex", "getLineWidthIndex()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "positionButtonHidden", "getPositionButtonHidden()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "angleButtonShown", "getAngleButtonShown()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "preferGridLine", "getPreferGridLine()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "preferDoubleLine", "getPreferDoubleLine()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "preferOnlyAngleLine", "getPreferOnlyAngleLine()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "appLaunchCount", "getAppLaunchCount()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "adUnitIdIndex", "getAdUnitIdIndex()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "rateNowDialogShowed", "getRateNowDialogShowed()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "lastRewardedAdShownMills", "getLastRewardedAdShownMills()J", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(PracticePreferences.class,
          "firstLaunchTime", "getFirstLaunchTime()J", 0))};

  /**
   * Each delegate field is created once in the constructor and never replaced.
   */
  private final LineViewDataPreference lineViewData;

  private final IntPreference touchSensitivityIndex;

  private final IntPreference lineWidthIndex;

  private final BooleanPreference positionButtonHidden;

  private final BooleanPreference angleButtonShown;

  private final BooleanPreference preferGridLine;

  private final BooleanPreference preferDoubleLine;

  private final BooleanPreference preferOnlyAngleLine;

  private final IntPreference appLaunchCount;

  private final IntPreference adUnitIdIndex;

  private final BooleanPreference rateNowDialogShowed;

  private final LongPreference lastRewardedAdShownMills;

  private final LongPreference firstLaunchTime;

  /**
   * Keys differ from property names, e.g. preferGridLine uses grid_hidden and appLaunchCount uses
   * user_launch_count, so trace stored data by key rather than by field name.
   */
  public PracticePreferences(SharedPreferences preferences) {
    // Throws on null preferences before any delegate is built.
    Intrinsics.checkNotNullParameter(preferences, "preferences");
    // default line: centerX/centerY 100, endX/endY 200
    LineViewData defaultLineViewData = new LineViewData(0.0F, 0.0F, 100.0F,
        100.0F, 200.0F, 200.0F, 50.0F, 50.0F, 0, 0, 0, 1792, null);
    // The line delegate receives a whole LineViewData object instead of a key and a primitive
    // value.
    lineViewData = new LineViewDataPreference(preferences, defaultLineViewData);
    // Both index settings are passed 7; their setters take any int, with no range check here.
    touchSensitivityIndex = new IntPreference(preferences, "touch_sensitivity", 7);
    lineWidthIndex = new IntPreference(preferences, "aim_line_width", 7);
    positionButtonHidden = new BooleanPreference(preferences, "position_button_hidden", false);
    angleButtonShown = new BooleanPreference(preferences, "show_angle_line", true);
    // Renaming a key here changes which stored entry the delegate uses, so values saved under the
    // old key are no longer read.
    preferGridLine = new BooleanPreference(preferences, "grid_hidden", true);
    preferDoubleLine = new BooleanPreference(preferences, "show_double_line", true);
    preferOnlyAngleLine = new BooleanPreference(preferences, "show_only_angle_line", false);
    // Both counters are passed 0; nothing here increments appLaunchCount, so a caller must read
    // it, add one and write the result back.
    appLaunchCount = new IntPreference(preferences, "user_launch_count", 0);
    adUnitIdIndex = new IntPreference(preferences, "ad_unit_id_index", 0);
    // True while a rating is due, so the rate dialog can show until one of its buttons clears it.
    rateNowDialogShowed = new BooleanPreference(preferences, "show_app_rate_dialog", true);
    // Both long properties are passed 0L.
    lastRewardedAdShownMills =
        new LongPreference(preferences, "last_rewarded_ad_shown_mills", 0L);
    firstLaunchTime = new LongPreference(preferences, "first_launch_time", 0L);
  }

  @Override
  public void setPositionButtonHidden(boolean value) {
    // Setters hand the delegate this instance and the slot's KProperty; slot 3 must stay paired
    // with positionButtonHidden.
    positionButtonHidden.setValue(this, delegatedProperties[3], value);
  }

  @Override
  public void setLastRewardedAdShownMills(long value) {
    lastRewardedAdShownMills.setValue(this, delegatedProperties[11], value);
  }

  @Override
  public LineViewData getLineViewData() {
    // Returns whatever the line delegate yields for slot 0, with no copy or check made here.
    return lineViewData.getValue(this, delegatedProperties[0]);
  }

  @Override
  public boolean getAngleButtonShown() {
    return angleButtonShown.getValue(this, delegatedProperties[4]);
  }

  @Override
  public int getAppLaunchCount() {
    return appLaunchCount.getValue(this, delegatedProperties[8]);
  }

  @Override
  public void setTouchSensitivityIndex(int value) {
    touchSensitivityIndex.setValue(this, delegatedProperties[1], value);
  }

  @Override
  public int getTouchSensitivityIndex() {
    return touchSensitivityIndex.getValue(this, delegatedProperties[1]);
  }

  @Override
  public void setLineViewData(LineViewData value) {
    // Rejects a null line with an exception before the delegate is reached, so passing null cannot
    // clear the stored line.
    Intrinsics.checkNotNullParameter(value, "<set-?>");
    lineViewData.setValue(this, delegatedProperties[0], value);
  }

  @Override
  public void setPreferDoubleLine(boolean value) {
    preferDoubleLine.setValue(this, delegatedProperties[6], value);
  }

  @Override
  public boolean getPreferGridLine() {
    return preferGridLine.getValue(this, delegatedProperties[5]);
  }

  @Override
  public boolean getPositionButtonHidden() {
    return positionButtonHidden.getValue(this, delegatedProperties[3]);
  }

  @Override
  public boolean getPreferDoubleLine() {
    return preferDoubleLine.getValue(this, delegatedProperties[6]);
  }

  @Override
  public void setLineWidthIndex(int value) {
    lineWidthIndex.setValue(this, delegatedProperties[2], value);
  }

  @Override
  public void setAdUnitIdIndex(int value) {
    adUnitIdIndex.setValue(this, delegatedProperties[9], value);
  }

  @Override
  public int getAdUnitIdIndex() {
    return adUnitIdIndex.getValue(this, delegatedProperties[9]);
  }

  @Override
  public void setAngleButtonShown(boolean value) {
    angleButtonShown.setValue(this, delegatedProperties[4], value);
  }

  @Override
  public long getLastRewardedAdShownMills() {
    return lastRewardedAdShownMills.getValue(this, delegatedProperties[11]);
  }

  @Override
  public int getLineWidthIndex() {
    return lineWidthIndex.getValue(this, delegatedProperties[2]);
  }

  @Override
  public boolean getPreferOnlyAngleLine() {
    return preferOnlyAngleLine.getValue(this, delegatedProperties[7]);
  }

  @Override
  public void setPreferGridLine(boolean value) {
    preferGridLine.setValue(this, delegatedProperties[5], value);
  }

  @Override
  public boolean getRateNowDialogShowed() {
    return rateNowDialogShowed.getValue(this, delegatedProperties[10]);
  }

  @Override
  public void setPreferOnlyAngleLine(boolean value) {
    preferOnlyAngleLine.setValue(this, delegatedProperties[7], value);
  }

  @Override
  public void setAppLaunchCount(int value) {
    // Stores the value exactly as given, e.g. a caller that read 4 passes 5; no arithmetic happens
    // here.
    appLaunchCount.setValue(this, delegatedProperties[8], value);
  }

  @Override
  public void setRateNowDialogShowed(boolean value) {
    rateNowDialogShowed.setValue(this, delegatedProperties[10], value);
  }

  @Override
  public long getFirstLaunchTime() {
    // Reads slot 12; setFirstLaunchTime below writes the same slot, with no check against
    // overwriting an earlier value.
    return firstLaunchTime.getValue(this, delegatedProperties[12]);
  }

  @Override
  public void setFirstLaunchTime(long value) {
    firstLaunchTime.setValue(this, delegatedProperties[12], value);
  }
}
