/*
 * Robolectric tests of MainActivity's own behaviour: the first-launch state, tutorial and store
 * links, the rate dialog, bug reports, launch-intent routing and in-app updates. launch waits out
 * the remote-config progress dialog, and the helpers find dialogs by title and read the next
 * started activity's data. Two tests use reflection to swap a lazy field before onCreate,
 * injecting a changed RemoteConfig or a FakeAppUpdateManager.
 */
package com.belriria.sports.practice.tool

import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.ncorti.slidetoact.SlideToActView
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.RemoteConfig
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = ServiceLocator.getInstance().preferenceStore
    /**
     * Prefix of the web store listing, which is opened when no app handles the market scheme.
     */
    private val web = "https://play.google.com/store/apps/details?id="
    @get:Rule val log = TimberLog()

    private fun idleUntil(done: () -> Boolean) {
        // Runs up to 200 rounds with 30 ms sleeps, so about 6 s at most, for work that finishes on
        // other threads.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(30) }
    }

    // Started as from the launcher; waits until remote config's fetch has failed and the progress dialog is gone.
    private fun launch(intent: Intent? = null, before: (MainActivity) -> Unit = {}): MainActivity {
        val c = Robolectric.buildActivity(MainActivity::class.java, intent)
        // before sees the activity ahead of onCreate, so any field it replaces is in place when
        // setup runs.
        before(c.get())
        c.setup()
        // The progress dialog is the last shown dialog whose class is exactly Dialog, which skips
        // the AlertDialogs shown over it.
        val progress = ShadowDialog.getShownDialogs().last { it.javaClass == Dialog::class.java }
        idleUntil { !progress.isShowing }
        assertFalse(progress.isShowing)
        return c.get()
    }

    private fun alert(title: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .last { it.isShowing && it.findViewById<TextView>(R.id.alertTitle)?.text == title }

    private fun click(title: String, button: Int) {
        alert(title).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun resolvable(uri: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "handler"; name = "H" } })

    /**
     * Consumes the next started activity and returns its data string, or null when nothing was
     * started.
     */
    private fun started(a: MainActivity) = shadowOf(a).nextStartedActivity?.dataString

    private fun slider(a: MainActivity) = a.findViewById<SlideToActView>(R.id.slideToActView)!!

    @Test fun firstLaunchShowsStartStateStoresCountAndOffersTutorial() {
        val a = launch()
        assertEquals(0, a.supportActionBar!!.displayOptions and ActionBar.DISPLAY_SHOW_TITLE)
        assertEquals(a.getString(R.string.start_guideline), slider(a).text)
        // The first launch counts itself.
        assertEquals(1, prefs.appLaunchCount)
        assertTrue(alert("View Tutorial").isShowing)
        assertFalse(a.isFinishing) // blank default redirect_to_package: no store redirect
        dispatchBarInsets(a)
        assertEquals(listOf(63, 48), barInsetsApplied(a)) // toolbar below the status bar, content above the navigation bar
    }

    @Test fun tutorialOpensBrowserElseYoutubeApp() {
        val a = launch()
        // With no app registered for the video scheme the web link with the default id opens; once
        // the scheme resolves, the menu item opens it instead.
        click("View Tutorial", AlertDialog.BUTTON_POSITIVE)
        assertEquals("http://www.youtube.com/watch?v=h_cW7GcNJ6o", started(a))
        resolvable("vnd.youtube:h_cW7GcNJ6o")
        shadowOf(a).clickMenuItem(R.id.menu_item_view_tutorial)
        assertEquals("vnd.youtube:h_cW7GcNJ6o", started(a))
    }

    @Test fun runningServiceIsStoppedBySliderAndBackMovesTaskToBack() {
        // Reporting GhostService as running makes the activity start in its stop state.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, GhostService::class.java) }))
        val a = launch()
        val s = slider(a)
        assertEquals(a.getString(R.string.stop_guideline), s.text)
        a.onBackPressed()
        assertFalse(a.isFinishing)
        // With the service running, a slide stops it and the text returns to start.
        s.onSlideCompleteListener!!.onSlideComplete(s)
        assertEquals(GhostService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(a.getString(R.string.start_guideline), s.text)
    }

    @Test fun fifthLaunchRateDialogButtonsClearFlagAndOpenStore() {
        val rate = app.getString(R.string.rate_dialog_title)
        // A stored count of 4 makes this launch the fifth.
        prefs.appLaunchCount = 4
        var a = launch()
        click(rate, AlertDialog.BUTTON_POSITIVE)
        assertFalse(prefs.rateNowDialogShowed)
        // With no market handler registered, Rate now opens the web listing.
        assertEquals(web + app.packageName, started(a))
        // The flag is set again so that the next launch shows the dialog for the negative button.
        prefs.rateNowDialogShowed = true
        a = launch()
        click(rate, AlertDialog.BUTTON_NEGATIVE)
        assertFalse(prefs.rateNowDialogShowed)
        assertNull(started(a))
        // Once the market URI resolves, the menu's rate item uses it instead of the web page.
        resolvable("market://details?id=" + app.packageName)
        shadowOf(a).clickMenuItem(R.id.menu_item_rate_us)
        assertEquals("market://details?id=" + app.packageName, started(a))
    }

    @Test fun bugReportOpensEmailChooserWithDeviceInfo() {
        val a = launch()
        shadowOf(a).clickMenuItem(R.id.menu_item_bug_report)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertArrayEquals(arrayOf(a.getString(R.string.developer_email)), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(a.getString(R.string.email_subject_bug_report), send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("AndroidClientInfo{"))
    }

    @Test fun remoteRedirectOpensThatListingAndFinishes() {
        val a = launch { a ->
            MainActivity::class.java.getDeclaredField("remoteConfig\$delegate").apply { isAccessible = true }
                .set(a, lazyOf(object : RemoteConfig by ServiceLocator.getInstance().remoteConfig {
                    override val redirectToPackage = "com.example.game"
                }))
        }
        assertEquals(web + "com.example.game", started(a))
        assertTrue(a.isFinishing)
    }

    @Test fun launchIntentsRouteAndFinishOrStay() {
        fun start(vararg extras: Pair<String, String>) =
            launch(Intent(app, MainActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } })
        var a = start("action" to "OPEN_STORE", "store_package_name" to "com.example.game")
        assertEquals(web + "com.example.game", started(a))
        assertTrue(a.isFinishing)
        a = start("action" to "OPEN_WEBPAGE", "webpage_url" to "https://example.com/")
        assertEquals("https://example.com/", started(a))
        assertTrue(a.isFinishing)
        // SHOW_NOTIFICATION and unknown actions open nothing and keep the activity.
        for (action in listOf("SHOW_NOTIFICATION", "UNKNOWN")) {
            a = start("action" to action)
            assertNull(started(a))
            assertFalse(a.isFinishing)
        }
    }

    @Test fun updateCheckFailsWithoutPlayStoreAndIsLogged() {
        val a = launch()
        // Robolectric has no Play Store, so the update check fails on another thread; the test
        // waits for its logged event.
        idleUntil { "Event recorded: in_app_update_check_failed" in log }
        assertTrue("Event recorded: in_app_update_check_failed" in log)
        assertFalse(a.isFinishing)
    }

    @Test fun flexibleUpdateFlowThenInstallDownloaded() {
        // Creates a fake that reports an available update with version code 2 and injects it
        // through the appUpdateManager$delegate field.
        fun fakeIn(a: MainActivity) = FakeAppUpdateManager(app).apply { setUpdateAvailable(2) }.also {
            MainActivity::class.java.getDeclaredField("appUpdateManager\$delegate")
                .apply { isAccessible = true }.set(a, lazyOf(it))
        }
        lateinit var fake: FakeAppUpdateManager
        launch { fake = fakeIn(it) }
        assertTrue(fake.isConfirmationDialogVisible)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        // After the download finishes, the Update download dialog appears, and its positive button
        // starts the install.
        click("Update download", AlertDialog.BUTTON_POSITIVE)
        assertTrue(fake.isInstallSplashScreenVisible)

        // A destroyed screen no longer hears a download finish.
        val c = Robolectric.buildActivity(MainActivity::class.java)
        val gone = fakeIn(c.get())
        c.setup()
        shadowOf(Looper.getMainLooper()).idle()
        c.destroy()
        gone.userAcceptsUpdate()
        gone.downloadStarts()
        gone.downloadCompletes()
        // Only the first activity's download logged the event; the destroyed activity's fake
        // completing adds none.
        assertEquals(1, log.count { it == "Event recorded: in_app_update_downloaded" })
    }
}
