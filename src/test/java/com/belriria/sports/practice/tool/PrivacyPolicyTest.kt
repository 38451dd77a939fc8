package com.belriria.sports.practice.tool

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

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyTest {
    @Test fun menuOpensPolicyPageWithProgressHistoryAndInsets() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_item_privacy_policy)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, intent.component!!.className)

        val a = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).setup().get()
        assertNotEquals(0, a.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        val web = a.findViewById<WebView>(R.id.webView)!!
        val shadow = shadowOf(web)
        val progress = a.findViewById<View>(R.id.progressBar)!!
        assertEquals("https://policies.example/privacy-policy", shadow.lastLoadedUrl)
        shadow.webViewClient.onPageStarted(web, shadow.lastLoadedUrl, null)
        assertEquals(View.VISIBLE, progress.visibility)
        shadow.webViewClient.onPageFinished(web, shadow.lastLoadedUrl)
        assertEquals(View.GONE, progress.visibility)

        // The bottom inset replaces, not adds to, the earlier one.
        val root = a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 0, 0, 48)).build()
        repeat(2) { ViewCompat.dispatchApplyWindowInsets(root, insets) }
        assertEquals(48, root.paddingBottom)

        shadow.setCanGoBack(true)
        a.onSupportNavigateUp()
        a.onBackPressed()
        assertEquals(2, shadow.goBackInvocations)
        assertFalse(a.isFinishing)
        shadow.setCanGoBack(false)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
