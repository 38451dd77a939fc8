/*
 * Wraps FirebaseAnalytics in one lazily created instance per process. Callers reach it through
 * Companion.getInstance, which builds it from the first Context passed and ignores later ones.
 * Plain events, events with bundles and item selections all end in FirebaseAnalytics.logEvent,
 * followed by a Timber debug line naming what was recorded.
 */
package com.belriria.sports.practice.tool;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class AnalyticsHelper {
    public static final Companion Companion = new Companion();
    /**
     * Volatile, so a thread reading outside the lock sees a fully constructed helper once it is
     * published.
     */
    private static volatile AnalyticsHelper instance;
    private final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsHelper(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(applicationContext);
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(applicationContext)");
        this.firebaseAnalytics = analytics;
    }

    public final void logEvent(String eventName) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        // A null bundle records the event with no parameters.
        logEventWithBundle(eventName, null);
    }

    public final void logEventWithBundle(String eventName, Bundle bundle) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        this.firebaseAnalytics.logEvent(eventName, bundle);
        Timber.d("Event recorded: " + eventName);
    }

    public final void logItemSelected(String itemId, String action) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(action, "action");
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("content_type", "ui_event");
        bundle.putString("ui_action", action);
        // Logged as select_item with content_type ui_event, and the action stored under ui_action.
        this.firebaseAnalytics.logEvent("select_item", bundle);
        Timber.d("Event recorded for itemId:" + itemId + ", action:" + action);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AnalyticsHelper getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AnalyticsHelper helper = AnalyticsHelper.instance;
            // Double-checked locking: the unlocked read handles the common case, and the re-check
            // inside the lock stops two threads that both saw null from creating two helpers.
            if (helper == null) {
                synchronized (this) {
                    helper = AnalyticsHelper.instance;
                    if (helper == null) {
                        // Only the first caller's Context is used; any later Context is ignored.
                        helper = new AnalyticsHelper(context);
                        AnalyticsHelper.instance = helper;
                    }
                }
            }
            return helper;
        }
    }
}
