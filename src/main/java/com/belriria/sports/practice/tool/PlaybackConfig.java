/*
 * Playback constants: a five-minute short delay and speeds from 3.25 down to 1.0 in steps of 0.25.
 */
package com.belriria.sports.practice.tool;

public final class PlaybackConfig {
    private static final long LONG_DELAY_MS = 600000;
    private static final long SHORT_DELAY_MS = 300000;
    private static final float[] SPEEDS = {3.25f, 3.0f, 2.75f, 2.5f, 2.25f, 2.0f, 1.75f, 1.5f, 1.25f, 1.0f};

    public static final long getShortDelayMs() {
        return SHORT_DELAY_MS;
    }

    public static final float[] getSpeeds() {
        // Returns the shared array itself, so any write by a caller changes the speeds for every
        // reader.
        return SPEEDS;
    }
}
