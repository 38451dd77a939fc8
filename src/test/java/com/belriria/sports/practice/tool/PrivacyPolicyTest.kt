/*
 * Tests under Robolectric that the main screen's privacy-policy menu item opens
 * PrivacyPolicyActivity. The test then checks that the activity shows up-navigation, loads the
 * policy URL and shows its progress bar only while a page is loading. dispatchBarInsets applies
 * the bar insets twice and barInsetsApplied reads them back. Up and back must step through web
 * history while there is any, and back must finish the screen once there is none.
 */
package com.belriria.sports.practice.tool

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Dispatches a 63 px status bar and a 48 px navigation bar to the screen's decor view, then lays it out.
internal fun dispatchBarInsets(a: Activity) {
    val insets = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 63, 0, 0))
        .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build()
    ViewCompat.dispatchApplyWindowInsets(a.window.decorView, insets)
    // Runs whatever the dispatch queued on the main looper, so reads made right after it see the
    // settled views.
    shadowOf(Looper.getMainLooper()).idle()
}

// The toolbar's top in the window and the content root's bottom padding.
internal fun barInsetsApplied(a: Activity) = listOf(
    IntArray(2).also { a.findViewById<View>(R.id.toolbar)!!.getLocationInWindow(it) }[1],
    a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).paddingBottom)

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyTest {
    @Test fun menuOpensPolicyPageWithProgressHistoryAndInsets() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // clickMenuItem passes the selection to the activity's menu handler without a real menu,
        // and nextStartedActivity then returns the intent that handler started.
        shadowOf(main).clickMenuItem(R.id.menu_item_privacy_policy)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, intent.component!!.className)

        // Building from the captured intent starts the policy screen exactly as the menu would
        // have.
        val a = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).setup().get()
        assertNotEquals(0, a.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        val web = a.findViewById<WebView>(R.id.webView)!!
        val shadow = shadowOf(web)
        val progress = a.findViewById<View>(R.id.progressBar)!!
        assertEquals("https://policies.example/privacy-policy", shadow.lastLoadedUrl)
        // Robolectric's WebView loads nothing and fires no page events, so the test calls the
        // client's callbacks itself.
        shadow.webViewClient.onPageStarted(web, shadow.lastLoadedUrl, null)
        assertEquals(View.VISIBLE, progress.visibility)
        shadow.webViewClient.onPageFinished(web, shadow.lastLoadedUrl)
        assertEquals(View.GONE, progress.visibility)

        // The bottom inset replaces, not adds to, the earlier one.
        repeat(2) { dispatchBarInsets(a) }
        // A toolbar top of 63 shows the status-bar inset pushed it down, and bottom padding of 48
        // rather than 96 shows the second dispatch did not stack.
        assertEquals(listOf(63, 48), barInsetsApplied(a))

        // setCanGoBack fakes page history, and goBackInvocations counts the goBack calls made on
        // the shadow.
        shadow.setCanGoBack(true)
        a.onSupportNavigateUp()
        a.onBackPressed()
        // Up and back together made two goBack calls, and neither one finished the screen.
        assertEquals(2, shadow.goBackInvocations)
        assertFalse(a.isFinishing)
        shadow.setCanGoBack(false)
        // With no history left, back falls through to finishing the activity.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
