/*
 * Shows a privacy policy page in a WebView, with a toolbar up button, a progress bar and bottom
 * padding for the system inset. onCreate inflates the data-binding layout into binding, which
 * every other method reads. It then configures the WebView settings and a client that toggles the
 * progress bar, loads the page, and registers the inset handler. Back and up navigation step back
 * through the WebView history before leaving the activity.
 */
package com.belriria.sports.practice.tool;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityPrivacyPolicyBinding;
import unnamed.EdgeToEdgeHelper;
import unnamed.ViewMarginState;
import unnamed.ViewPaddingState;
import unnamed.WindowInsetsHelper;

public final class PrivacyPolicyActivity extends AppCompatActivity {
    /**
     * Null until onCreate assigns it; each read checks it and throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    private ActivityPrivacyPolicyBinding binding;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same history-aware back handling as the back
        // button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        ActivityPrivacyPolicyBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        WebView webView = currentBinding.webView;
        // While the WebView has history, back moves one page within it; only once the history is
        // empty does super finish the activity.
        if (webView.canGoBack()) {
            ActivityPrivacyPolicyBinding backBinding = this.binding;
            if (backBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                backBinding = null;
            }
            backBinding.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdgeHelper.enable(this);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.l….activity_privacy_policy)");
        ActivityPrivacyPolicyBinding contentBinding = (ActivityPrivacyPolicyBinding) contentView;
        this.binding = contentBinding;
        // Stays null unless the final check below finds binding set; it is then used for the root
        // layout.
        ActivityPrivacyPolicyBinding rootBinding = null;
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            contentBinding = null;
        }
        // The toolbar becomes the action bar, so the home-as-up arrow enabled below appears and
        // triggers onSupportNavigateUp.
        setSupportActionBar(contentBinding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // The cache directory is created if absent, because its path is handed to the WebView as
        // the app cache location.
        File cacheDir = getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        ActivityPrivacyPolicyBinding settingsBinding = this.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding = null;
        }
        WebSettings settings = settingsBinding.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(cacheDir.getPath());
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // Cached content is used while valid, otherwise the network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        ActivityPrivacyPolicyBinding clientBinding = this.binding;
        if (clientBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clientBinding = null;
        }
        // Must be set before loadUrl so the first page's start and finish reach the progress bar.
        clientBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ActivityPrivacyPolicyBinding pageBinding = PrivacyPolicyActivity.this.binding;
                if (pageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    pageBinding = null;
                }
                // Hidden on every page finish and shown on every start, so redirects and back
                // navigation within the WebView also show the bar.
                pageBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ActivityPrivacyPolicyBinding pageBinding = PrivacyPolicyActivity.this.binding;
                if (pageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    pageBinding = null;
                }
                pageBinding.progressBar.setVisibility(View.VISIBLE);
            }
        });
        ActivityPrivacyPolicyBinding loadBinding = this.binding;
        if (loadBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadBinding = null;
        }
        loadBinding.webView.loadUrl("https://policies.example/privacy-policy");
        ActivityPrivacyPolicyBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            rootBinding = currentBinding;
        }
        ConstraintLayout constraintLayout = rootBinding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        // The root layout receives window insets through applyBottomInset, which adjusts only its
        // bottom padding.
        WindowInsetsHelper.doOnApplyWindowInsets(constraintLayout, PrivacyPolicyActivity::applyBottomInset);
    }

    // Keeps the root's bottom padding clear of the bottom window inset.
    private static final Unit applyBottomInset(View view, WindowInsetsCompat windowInsetsCompat, ViewPaddingState viewPaddingState, ViewMarginState viewMarginState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsetsCompat, "windowInsetsCompat");
        Intrinsics.checkNotNullParameter(viewPaddingState, "viewPaddingState");
        Intrinsics.checkNotNullParameter(viewMarginState, "viewMarginState");
        // Starts from the bottom value held in viewPaddingState rather than the view's current
        // padding, while left, top and right stay as they are; with 16 px held there and a 48 px
        // inset, the bottom padding becomes 64 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), viewPaddingState.getBottom() + windowInsetsCompat.getSystemWindowInsetBottom());
        return Unit.INSTANCE;
    }
}
