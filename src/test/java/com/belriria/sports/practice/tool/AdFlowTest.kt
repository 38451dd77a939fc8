/*
 * Robolectric tests of the ad gate in front of the guideline service. Sliding MainActivity's
 * slider opens a dialog, and confirming it shows a rewarded or interstitial ad before GhostService
 * starts; cancelling, a missing network or a missing overlay permission stop short of that. Each
 * test resets the AdManager singleton in setUp, reads settings through ServiceLocator's store, and
 * checks outcomes through the services Robolectric recorded and the lines the TimberLog rule
 * captured.
 */
package com.belriria.sports.practice.tool

import android.app.Activity.RESULT_OK
import android.app.AppOpsManager
import android.app.Application
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.ncorti.slidetoact.SlideToActView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import unnamed.ServiceLocator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    @get:Rule val log = TimberLog()
    private val prefs get() = ServiceLocator.getInstance().preferenceStore

    @Before fun setUp() {
        // AdManager is a process singleton: each test's Application gets its own.
        runCatching { ProcessLifecycleOwner.get().lifecycle.removeObserver(AdManager.getInstance()) }
        // Clearing the static field makes the next getInstance build a fresh AdManager for this
        // test.
        AdManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun idle(done: () -> Boolean = { true }) {
        // Runs the main looper up to 60 times, returning once done() holds and sleeping 50 ms
        // between rounds so other threads can post back, which gives at most about 3 s of waiting;
        // the default condition stops after one round.
        repeat(60) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
    }

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taken straight after setup, the latest dialog is the progress dialog, and launch then
        // waits for it to close.
        val progress = ShadowDialog.getLatestDialog()
        idle { !progress.isShowing } // remote config defaults in place
        return activity
    }

    private fun slider(a: MainActivity) = a.findViewById<SlideToActView>(R.id.slideToActView)!!

    private fun title(d: AlertDialog) = d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /** Slides and answers the "View AD" dialog. */
    private fun slide(a: MainActivity, button: Int = BUTTON_POSITIVE) {
        slider(a).onSlideCompleteListener!!.onSlideComplete(slider(a))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("View AD", title(dialog))
        // The latest dialog must be an AlertDialog titled View AD, or the cast or the assertion
        // fails the test.
        dialog.getButton(button).performClick()
        idle()
    }

    /**
     * Drains Robolectric's queue of started services until one targets GhostService; each call
     * consumes what it reads, so a later call sees only starts not yet read.
     */
    private fun ghostStarted() = generateSequence { shadowOf(app).nextStartedService }
        .any { it.component?.className == GhostService::class.java.name }

    @Test fun rewardedFirstThenInterstitialStartService() {
        ShadowSettings.setCanDrawOverlays(true)
        val a = launch()
        slide(a)
        // The first slide gets a rewarded ad, so its time is stored and its event logged.
        assertTrue(prefs.getLastRewardedAdShownMills() > 0)
        assertTrue(log.contains("Event recorded: rewarded_video_ad_viewed"))
        assertTrue(ghostStarted())
        assertEquals(a.getString(R.string.stop_guideline), slider(a).text)

        // With the stored time still inside the interval, the next slide gets an interstitial, and
        // the service must start again for the second check to pass.
        slide(a) // within the interval
        assertEquals(1, prefs.getAdUnitIdIndex())
        assertTrue(log.contains("Event recorded: interstitial_ad_closed"))
        assertTrue(ghostStarted())
    }

    @Test fun cancelShowsToastAndResetsSlider() {
        val a = launch()
        slide(a, BUTTON_NEGATIVE)
        assertEquals("To use the tool you need to view AD.", ShadowToast.getTextOfLatestToast())
        assertEquals(a.getString(R.string.start_guideline), slider(a).text)
        assertFalse(ghostStarted())
    }

    @Test fun networkErrorLeavesServiceOtherFailureStartsIt() {
        ShadowSettings.setCanDrawOverlays(true)
        val a = launch()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetworkInfo
        // Without an active network the ad fails, nothing starts and no rewarded time is stored.
        shadowOf(cm).setActiveNetworkInfo(null)
        slide(a)
        assertFalse(ghostStarted())
        assertEquals(0L, prefs.getLastRewardedAdShownMills())

        // Interstitial due, its unit id blank: INVALID_REQUEST still counts as done.
        shadowOf(cm).setActiveNetworkInfo(network)
        // Storing the current time puts the next slide inside the interval, so an interstitial is
        // requested.
        prefs.setLastRewardedAdShownMills(System.currentTimeMillis())
        @Suppress("UNCHECKED_CAST")
        val ids = AdManager::class.java.getDeclaredField("INTERSTITIAL_AD_UNIT_IDS")
            .apply { isAccessible = true }.get(null) as Array<String>
        val saved = ids[1]
        ids[1] = ""
        try { slide(a) } finally { ids[1] = saved }
        assertTrue(log.any { "errorCode=1, error=INVALID_REQUEST" in it })
        assertTrue(ghostStarted())
    }

    @Test fun withoutOverlayPermissionAsksThenStartsOnResult101() {
        ShadowSettings.setCanDrawOverlays(false)
        val a = launch()
        // Registering a resolver for this package's overlay settings intent gives the app a screen
        // to send the user to.
        val settings = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + a.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(settings,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "s"; name = "S" } })
        fun setOverlay(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, app.applicationInfo.uid, a.packageName, mode)
        // Makes one round trip: slide and accept the ad, expect the grant dialog instead of a
        // start, accept it, check the request code 101, then return RESULT_OK and report whether
        // the service started.
        fun visitSettings(grant: Boolean): Boolean {
            slide(a)
            assertFalse(ghostStarted())
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(a.getString(R.string.grant_permission), title(dialog))
            dialog.getButton(BUTTON_POSITIVE).performClick()
            idle()
            val request = shadowOf(a).nextStartedActivityForResult
            assertEquals(101, request.requestCode)
            // The grant is simulated by the overlay app-op mode; RESULT_OK is sent either way, so
            // only the mode decides the outcome.
            if (grant) setOverlay(AppOpsManager.MODE_ALLOWED)
            shadowOf(a).receiveResult(request.intent, RESULT_OK, null)
            return ghostStarted()
        }
        assertTrue(visitSettings(grant = true))

        // Revoked later outside the app: a visit that grants nothing asks again.
        setOverlay(AppOpsManager.MODE_ERRORED)
        assertFalse(visitSettings(grant = false))
        assertEquals(a.getString(R.string.grant_permission), title(ShadowDialog.getLatestDialog() as AlertDialog))
    }

    @Test fun appOpenAdLoadsOnForegroundAndShowsOnNextStart() {
        // The system creates the manifest's providers at process start; Robolectric does not.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertTrue(log.contains("Event recorded: app_open_ad_loaded"))
        // Stopping the only activity sends the process to the background; ProcessLifecycleOwner
        // reports that after a short delay, which is why the clock is advanced.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // process in the background
        // Back in the foreground, the ad loaded earlier is shown.
        controller.start()
        assertTrue(log.contains("Event recorded: app_open_ad_viewed"))
        controller.resume().pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // leave the process stopped
    }
}
