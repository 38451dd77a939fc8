/*
 * Timber tree that sends every log whose priority is not VERBOSE, DEBUG or INFO to Firebase
 * Crashlytics as a recorded exception. Each report first sets custom keys for the priority, tag
 * and message. It then records either the given throwable or a new Exception built from the
 * message.
 */
package com.belriria.sports.practice.tool;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.crashlytics.ktx.KeyValueBuilder;
import com.google.firebase.ktx.Firebase;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class CrashlyticsTree extends Timber.Tree {
    public static final Companion Companion = new Companion();

    private static final Unit addLogKeys(int priority, String tag, String message, KeyValueBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$setCustomKeys");
        builder.key("priority", priority);
        // A null tag is stored as an empty string.
        if (tag == null) {
            tag = "";
        }
        builder.key("tag", tag);
        builder.key("message", message);
        return Unit.INSTANCE;
    }

    // Skips VERBOSE, DEBUG and INFO messages.
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return !(priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Applies the same priority filter again, so a direct call to log also drops VERBOSE,
        // DEBUG and INFO.
        if (isLoggable(tag, priority)) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);
            // The keys are set before recordException, so the report carries this log's priority,
            // tag and message.
            FirebaseCrashlyticsKt.setCustomKeys(crashlytics, builder -> addLogKeys(priority, tag, message, builder));
            if (t == null) {
                // Without a throwable, a new Exception holding the log text is recorded; its stack
                // trace starts inside this method.
                crashlytics.recordException(new Exception(message));
            } else {
                crashlytics.recordException(t);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
