/*
 * Robolectric tests of app-wide services: settings persisted through PracticePreferences, remote
 * config defaults after a failed fetch, the event a menu click logs, and the priorities the
 * Crashlytics tree accepts.
 */
package com.belriria.sports.practice.tool

import android.content.Context
import android.util.Log
import com.belriria.sports.practice.tool.SimpleLineView.LineViewData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PracticePreferences
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val log = TimberLog()

    @Test fun settingsSurviveANewStoreOnTheSameFile() {
        // Builds a store on the SharedPreferences file named after the package; on a fresh file
        // the rate flag reads true.
        val first = PracticePreferences(app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE))
        assertTrue(first.rateNowDialogShowed)
        first.lineViewData = LineViewData(1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f, 9, 10, 11)
        first.firstLaunchTime = 123L
        first.appLaunchCount = 4
        first.rateNowDialogShowed = false
        first.lastRewardedAdShownMills = 456L

        // ServiceLocator's store reads back every value, so the two stores share one file and the
        // line data survives its comma-string round trip.
        val second = ServiceLocator.getInstance().preferenceStore
        with(second.lineViewData) {
            assertEquals(listOf(1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f), listOf(offsetX, offsetY, centerX, centerY, endX, endY, centerRadius, endRadius))
            assertEquals(listOf(9, 10, 11), listOf(color, reserved1, reserved2))
        }
        assertEquals(123L, second.firstLaunchTime)
        assertEquals(4, second.appLaunchCount)
        assertFalse(second.rateNowDialogShowed)
        assertEquals(456L, second.lastRewardedAdShownMills)
    }

    @Test fun remoteConfigGivesDefaultsWhenFetchFails() {
        val config = ServiceLocator.getInstance().remoteConfig
        // Robolectric has no network, so the fetch fails and is logged, and every value falls back
        // to its default.
        runBlocking { config.init() }
        assertTrue(log.any { it.startsWith("FirebaseRemoteConfig failed to fetch") })
        assertEquals("h_cW7GcNJ6o", config.tutorialVideoId)
        assertEquals("", config.redirectToPackage)
        assertEquals(20000L, config.adLoadTimeout)
        assertEquals(86400000L, config.rewardVideoInterval)
    }

    @Test fun menuClickLogsSelectItem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_item_bug_report)
        assertTrue("Event recorded for itemId:bug_report, action:clicked" in log)
    }

    @Test fun crashlyticsTreeTakesWarnAndAbove() {
        val tree = CrashlyticsTree()
        // Priorities VERBOSE (2) through ASSERT (7) give six results, and only WARN, ERROR and
        // ASSERT are loggable.
        assertEquals(listOf(false, false, false, true, true, true),
            (Log.VERBOSE..Log.ASSERT).map { tree.isLoggable(null, it) })
        // Reaches Crashlytics (custom keys, recorded exception) without throwing.
        tree.w("warned")
        tree.e(IllegalStateException("boom"), "failed")
    }
}
