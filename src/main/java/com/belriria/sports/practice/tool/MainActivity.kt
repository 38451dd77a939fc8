/*
 * Runs the main screen of the practice tool: a slide control that starts or stops GhostService, a
 * banner ad, an options menu and several prompts. Starting goes from showRewardedAdDialog through
 * the ad callback to checkPermissionsAndStart. On Android M and up, if drawing over other apps is
 * not yet allowed, that method opens the overlay settings screen with request 101, and
 * onActivityResult rechecks the grant before starting the service. The slider's label and
 * direction follow isGhostServiceRunning, which queries running services fresh each time instead
 * of keeping a field. onCreate also counts launches for the tutorial and rate prompts, loads
 * remote config, routes launch extras and starts a flexible in-app update whose result returns as
 * request 103.
 */
package com.belriria.sports.practice.tool

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.belriria.sports.practice.tool.AnalyticsEventsKt.logAdLoadFailed
import com.belriria.sports.practice.tool.AnalyticsEventsKt.logEvent
import com.belriria.sports.practice.tool.AnalyticsEventsKt.logItemSelected
import com.belriria.sports.practice.tool.fcm.IntentRouter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.ncorti.slidetoact.SlideToActView
import kotlinx.coroutines.launch
import unnamed.ActivityMainBinding
import unnamed.AdErrorCodes
import unnamed.AdRequestFactory
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import unnamed.EdgeToEdgeHelper
import unnamed.Logger
import androidx.core.content.res.ResourcesCompat
import unnamed.ServiceLocator
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import unnamed.WindowInsetsHelper

/**
 * Keeps the app-op listener and the install-state listener in fields, so the same instances can be
 * registered and later unregistered; onDestroy removes both.
 */
class MainActivity : AppCompatActivity() {

    // Ad load timeout, set from remote config
    private var adLoadTimeout: Long = 0

    // Ad interval in millis (default: 1 day)
    private var adIntervalMillis: Long = 24 * 60 * 60 * 1000

    // Video id of Tutorial video
    private var tutorialVideoId = ""

    // Binding variable
    private lateinit var binding: ActivityMainBinding

    // Progress dialog
    private var progressDialog: Dialog? = null

    // Overlay permission check listener
    private var overlayChanged: Boolean = false
    /**
     * Fires for any app-op change. Only changes to the overlay op for this package set the flag,
     * to whether the op is now allowed, and onActivityResult reads it for request 101 on Android O
     * and up.
     */
    private val overlayOpListener = AppOpsManager.OnOpChangedListener { op, packageName ->
        if (this@MainActivity.packageName == packageName && AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW == op) {
            // checkOpNoThrow reports a mode instead of throwing, so any mode other than
            // MODE_ALLOWED, such as ignored or errored, stores false.
            val manager = getSystemService(APP_OPS_SERVICE) as AppOpsManager
            overlayChanged = manager.checkOpNoThrow(op, applicationInfo.uid, packageName) == AppOpsManager.MODE_ALLOWED
        }
    }

    // Preference storage for app
    private val appPreferences by lazy {
        // Resolved through ServiceLocator on first use, which is the launch-count block in
        // onCreate, not at construction.
        ServiceLocator.getInstance().preferenceStore
    }

    // Remote config for app
    private val remoteConfig by lazy {
        // First touched inside the coroutine started by initRemoteConfigs.
        ServiceLocator.getInstance().remoteConfig
    }

    // In-App update
    private val appUpdateManager by lazy {
        // Created lazily with this activity as context; the first use is registerListener in
        // checkForAppUpdate, and onDestroy unregisters through the same instance.
        AppUpdateManagerFactory.create(this)
    }
    /**
     * Only the DOWNLOADED status triggers anything; other install states such as pending,
     * downloading or installed pass without effect.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            logEvent("in_app_update_downloaded")
            Logger.debug("An update has been downloaded")
            showUpdateReadyDialog()
        }
    }

    /**
     * Reads routing extras from the launch intent. Only the action extra selects the path, and the
     * other two are handed to IntentRouter as they are, possibly null.
     */
    private fun handleLaunchIntent() {
        val action = intent?.getStringExtra("action")
        val storePackageName = intent?.getStringExtra("store_package_name")
        val webpageUrl = intent?.getStringExtra("webpage_url")

        // SHOW_NOTIFICATION keeps the user on this screen with nothing more done.
        when (action) {
            "SHOW_NOTIFICATION" -> {
                // Does not require handling
            }

            else -> {
                // A launch with no action extra returns here and leaves the main screen as it is.
                if (action == null) return
                val intent = IntentRouter.route(this, action, storePackageName, webpageUrl)
                // A null result from IntentRouter leaves this activity open; otherwise the routed
                // target starts and finish removes this screen from the back stack.
                if (intent != null) {
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * Does nothing when no dialog was created yet or it is already hidden, so callers can pair it
     * with showProgressDialog without tracking state.
     */
    private fun dismissProgressDialog() {
        progressDialog?.also {
            if (it.isShowing) it.dismiss()
        }
    }

    private fun initRemoteConfigs() {
        // Runs on the lifecycle scope, so the work is cancelled if the activity is destroyed while
        // remoteConfig.init is pending; the progress dialog covers the wait.
        lifecycleScope.launch {
            showProgressDialog()
            remoteConfig.init()
            dismissProgressDialog()

            remoteConfig.redirectToPackage.takeIf {
                it.isNotBlank()
            }?.also { packageName ->
                // Preferred installed market URL,
                // based on availability
                val marketUrl =
                    if (
                        EdgeToEdgeHelper.canHandle(
                            this@MainActivity,
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
                        )
                    ) {
                        "market://details?id="
                    } else {
                        "https://play.google.com/store/apps/details?id="
                    }

                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("$marketUrl$packageName")),
                )
                finish()
            }

            // _______________  Remote Config for Tutorial youtube video  _______________
            tutorialVideoId = remoteConfig.tutorialVideoId

            // _______________  Remote Config for ad load timeout  _______________
            adLoadTimeout = remoteConfig.adLoadTimeout

            // _______________  Remote Config for ad interval  _______________
            adIntervalMillis = remoteConfig.rewardVideoInterval
        }
    }

    // Find out if service in background
    private fun isGhostServiceRunning(): Boolean {
        // getRunningServices is deprecated, and from Android O it returns only the caller's own
        // services; that still covers this check because only this app's GhostService class name
        // is compared.
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE sets no practical cap, so the service is found wherever it appears in the
        // list.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (service.service.className == GhostService::class.java.name) {
                return true
            }
        }
        return false
    }

    private fun openTutorialVideo() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$tutorialVideoId"))
        if (!EdgeToEdgeHelper.canHandle(this, intent)) {
            // YouTube is not Installed
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + tutorialVideoId)
                )
            )
        } else startActivity(intent)
    }

    /**
     * resetSlider first returns the thumb from its completed position so the next slide can fire
     * again. The reversed slider with stop text marks a running GhostService, and setStartState
     * undoes both.
     */
    private fun setStopState() {
        binding.slideToActView.resetSlider()
        binding.slideToActView.isReversed = true
        binding.slideToActView.text = getString(R.string.stop_guideline)
    }

    private fun setStartState() {
        binding.slideToActView.resetSlider()
        binding.slideToActView.isReversed = false
        binding.slideToActView.text = getString(R.string.start_guideline)
    }

    /**
     * checkPermissionsAndStart runs only from the callback handed to AdManager.showAd. The
     * progress dialog is dismissed once showAd returns inside the coroutine.
     */
    private fun showRewardedAdDialog() {
        AlertDialogBuilder(this).setTitle("View AD")
            .setMessage("Would you like to view an Rewarded Video AD and start using the tool?")
            .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                lifecycleScope.launch {
                    showProgressDialog()
                    AdManager.getInstance().showAd(this@MainActivity) {
                        checkPermissionsAndStart()
                    }
                    dismissProgressDialog()
                }
            }.setNegativeButton(android.R.string.cancel) { _: DialogInterface?, _: Int ->
                setStartState()
                // Declining also resets the slider, since a completed slide otherwise stays at its
                // end.
                Toast.makeText(
                    this, "To use the tool you need to view AD.",
                    Toast.LENGTH_LONG
                ).show()
            }.show()
    }

    /**
     * Prefers a market: URI when some app handles it, else the https Play Store page; both end
     * with this app's own package name.
     */
    private fun openRateOnPlayStore() {
        val packageUrl =
            if (EdgeToEdgeHelper.canHandle(
                    this,
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
                )
            ) {
                "market://details?id="
            } else {
                "https://play.google.com/store/apps/details?id="
            }

        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("$packageUrl$packageName")),
        )
    }

    // Check permissions for drawing over other apps
    private fun showOverlayPermissionDialog() {
        // Not cancelable, so only the proceed button closes it. The settings screen it opens
        // returns as request 101 to onActivityResult.
        AlertDialogBuilder(this).setTitle(getString(R.string.grant_permission))
            .setMessage(getString(R.string.grant_permission_msg))
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.proceed),
            ) { _: DialogInterface?, _: Int ->
                try {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName"),
                    )
                    // When no activity resolves the overlay settings action, a toast asks the user
                    // to grant it by hand, and no watching starts.
                    if (EdgeToEdgeHelper.canHandle(this, intent)) {
                        startActivityForResult(
                            intent,
                            101,
                        )
                        // Watching starts only after the settings screen is launched.
                        // onActivityResult stops it for request 101, so each visit to settings has
                        // its own listener registration and starts with the flag cleared.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            overlayChanged = false
                            val manager = getSystemService(APP_OPS_SERVICE) as AppOpsManager
                            // A null package name watches the op for every package;
                            // overlayOpListener itself filters to this app.
                            manager.startWatchingMode(
                                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                                null,
                                overlayOpListener,
                            )
                        }
                    } else {
                        EdgeToEdgeHelper.showToast(
                            this,
                            getString(R.string.give_draw_permission_manually_message),
                        )
                    }
                } catch (ex: ActivityNotFoundException) {
                    // A launch failure is only logged; no watcher was registered because
                    // startActivityForResult threw first.
                    Logger.exception(ex)
                }
            }.show()
    }

    // Update downloaded dialog
    private fun showUpdateReadyDialog() {
        // Skipped while the activity is finishing, for example after handleLaunchIntent routed
        // away, so no dialog is attached to a closing window.
        if (isFinishing) {
            return
        }
        // Cancelable with no negative button. Dismissing it leaves the download waiting, and a
        // later check reaching the DOWNLOADED branch offers it again.
        AlertDialogBuilder(this).setTitle("Update download")
            .setMessage(
                "An update has been downloaded. Do you want to install it now?",
            ).setPositiveButton("Install") { _: DialogInterface?, _: Int ->
                appUpdateManager.completeUpdate()
            }.show()
    }

    // Custom progress dialog
    private fun showProgressDialog() {
        (progressDialog ?: Dialog(this).also { progressDialog = it }).apply {
            // The same Dialog instance is reused across calls, and its content and non-cancelable
            // mode are set on each call.
            setContentView(R.layout.dialog_progress)
            setCancelable(false)

            // Only shown while the activity is not finishing
            if (!isFinishing) {
                show()
                // After show, the window background is made transparent so only the
                // dialog_progress layout is visible.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    // Check about rating dialog
    private fun showRateDialog() {
        // onCreate shows this dialog only while getRateNowDialogShowed returns true, and both
        // buttons store false through setRateNowDialogShowed. Rate now also opens the store page.
        AlertDialogBuilder(this).setTitle(getString(R.string.rate_dialog_title))
            .setMessage(getString(R.string.rate_dialog_message))
            .setCancelable(false)
            .setIcon(ResourcesCompat.getDrawable(resources, R.drawable.ic_star, null))
            .setPositiveButton(getString(R.string.rate_now)) { _: DialogInterface?, _: Int ->
                logItemSelected(
                    "rate_now_dialog_rate_now_button",
                    "clicked",
                )
                EdgeToEdgeHelper.showToast(this, getString(R.string.rate_now_msg))
                appPreferences.setRateNowDialogShowed(false)
                openRateOnPlayStore()
            }
            .setNegativeButton(getString(R.string.no_thanks)) { _: DialogInterface?, _: Int ->
                logItemSelected(
                    "rate_now_dialog_no_thanks_button",
                    "clicked",
                )
                EdgeToEdgeHelper.showToast(this, getString(R.string.no_thanks_msg))
                appPreferences.setRateNowDialogShowed(false)
            }.show()
        // The shown event is logged as soon as the dialog is displayed, separate from the button
        // events.
        logItemSelected("rate_now_dialog", "showed")
    }

    /**
     * Called from onCreate only when the stored launch count is 0. Non-cancelable, so one of the
     * two buttons must be chosen.
     */
    private fun showTutorialPrompt() {
        AlertDialogBuilder(this)
            .setTitle("View Tutorial")
            .setMessage("Hey, you are using this app for the first time, do you want to watch a tutorial on how to setup and use the app?")
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                try {
                    logItemSelected(
                        "view_tutorial_button",
                        "clicked",
                    )
                    // Exceptions from starting the video, such as no activity for the web URL, are
                    // logged instead of crashing the screen.
                    openTutorialVideo()
                } catch (ex: Exception) {
                    Logger.exception(ex)
                }
            }
            .setNegativeButton(getString(R.string.no_thanks)) { _, _ ->
                // Do nothing
            }
            .show()
    }

    private fun startGhostService() {
        // Uses startService, and the slider switches to stop mode right after the call without
        // waiting for the service to appear as running.
        startService(Intent(this@MainActivity, GhostService::class.java))
        setStopState()
    }

    // Send a bug report with device related information
    private fun sendBugReport() {
        // The mail body is the text form of the repository's device object; the chooser lists apps
        // handling message/rfc822 content.
        ShareCompat.IntentBuilder.from(this).setType("message/rfc822")
            .addEmailTo(getString(R.string.developer_email))
            .setSubject(getString(R.string.email_subject_bug_report))
            .setText(ServiceLocator.getInstance().repository.device().toString())
            .setChooserTitle(getString(R.string.bug_report_chooser_title))
            .startChooser()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requests 101 and 103 are handled; other codes do nothing after the super call.
        when (requestCode) {
            101 -> {
                // On O and up, the grant comes from the flag set by overlayOpListener, not from
                // Settings.canDrawOverlays. The watcher is removed first so the flag cannot change
                // during the checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val manager = getSystemService(APP_OPS_SERVICE) as AppOpsManager
                    manager.stopWatchingMode(overlayOpListener)
                    // If the flag shows no grant, the non-cancelable permission dialog is shown
                    // again. The service does not start.
                    if (!overlayChanged) {
                        showOverlayPermissionDialog()
                        return
                    }
                    // Returns without starting when GhostService already runs, so startService is
                    // not called a second time.
                    if (isGhostServiceRunning()) return
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below O but from M up, the overlay permission is queried directly.
                    if (!Settings.canDrawOverlays(this)) {
                        showOverlayPermissionDialog()
                        return
                    }
                    if (isGhostServiceRunning()) return
                } else {
                    // Below M, checkPermissionsAndStart never opens the overlay settings, so
                    // nothing is done for this code.
                    return
                }
                startGhostService()
            }
            103 -> {
                // RESULT_OK and unlisted codes return without logging. Only cancel and failure
                // give an event id; for example RESULT_CANCELED yields
                // in_app_update_cancelled_by_user, which logEvent then records.
                val eventId = when (resultCode) {
                    RESULT_OK -> return
                    RESULT_CANCELED -> {
                        Logger.warn("In-App update cancelled by the user.")
                        "in_app_update_cancelled_by_user"
                    }

                    ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                        Logger.warn("In-App update failed!")
                        "in_app_update_failed"
                    }

                    else -> return
                }

                logEvent(eventId)
            }
        }
    }

    override fun onBackPressed() {
        // While GhostService runs, back moves the whole task to the background instead of
        // destroying this activity; otherwise default back handling applies.
        if (isGhostServiceRunning()) moveTaskToBack(true)
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the layout is inflated, so the bound views pick it up.
        setTheme(R.style.AppTheme_TranslucentStatus)
        EdgeToEdgeHelper.enable(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        GuidelineApplication.run {
            if (isEnabled()) {
                initialize(this@MainActivity)
            }
        }

        // Set the toolbar as the support Action Bar for this Activity
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The initialization status is only logged; the banner load below does not wait for this
        // callback.
        MobileAds.initialize(this) { initializationStatus ->
            Logger.debug(initializationStatus.adapterStatusMap.toString())
        }

        // Check if service is in background,
        // if yes switch to stop mode
        if (isGhostServiceRunning()) setStopState()

        // When user swipes the toggle button,
        // either offer the rewarded ad before starting or stop background service
        binding.slideToActView.onSlideCompleteListener =
            object : SlideToActView.OnSlideCompleteListener {
                // The branch depends on a fresh service check at slide time, not on the slider's
                // current label.
                override fun onSlideComplete(view: SlideToActView) {
                    if (!isGhostServiceRunning()) { // No service in background
                        logItemSelected("start_button", "clicked")
                        showRewardedAdDialog()
                    } else { // Service already running in Background
                        logItemSelected("stop_button", "clicked")
                        setStartState()
                        // The slider returns to start state before stopService, and the stop is
                        // not checked afterwards.
                        stopService(Intent(this@MainActivity, GhostService::class.java))
                    }
                }
            }

        appPreferences.let {
            // Example: a fresh install reads 0, records the first launch time, offers the tutorial
            // and stores 1.
            val launchCount = it.getAppLaunchCount()

            if (launchCount == 0) {
                it.setFirstLaunchTime(System.currentTimeMillis())
                Logger.debug("First launch, skip loading reward video ads")
                showTutorialPrompt()
            }

            val newLaunchCount = launchCount + 1
            it.setAppLaunchCount(newLaunchCount)

            // The first launch stores 1, so the fifth creation is the first that can show the rate
            // dialog. For example, a stored 4 becomes 5 and qualifies if getRateNowDialogShowed is true.
            if (newLaunchCount >= 5 && it.getRateNowDialogShowed()) {
                showRateDialog()
            }
        }

        // Loading Google AdMob ad for banner in the activity layout
        binding.adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Logger.debug(
                    "BannerAd load failed, errorCode=${error.code}, " +
                            "error=${AdErrorCodes.nameOf(error.code)}, message=${error.message}",
                )
                logAdLoadFailed(
                    AdType.BANNER_AD,
                    error,
                )
            }

            override fun onAdLoaded() {
                logEvent("banner_ad_loaded")
                Logger.debug("BannerAd loaded")
            }
        }
        // The listener is attached before loadAd so both load outcomes reach it.
        binding.adView.loadAd(AdRequestFactory.create())

        initRemoteConfigs()

        // checkForAppUpdate registers its listener and returns before the update info arrives.
        checkForAppUpdate()

        handleLaunchIntent()

        // Once the asynchronous token fetch succeeds, the token becomes the Crashlytics user id.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            Logger.debug("FirebaseInstanceId token: $token")
            FirebaseCrashlytics.getInstance().setUserId(token)
        }

        // Bottom padding is the padding held in viewPaddingState plus the system window inset; for
        // example, 16 px and a 48 px inset give 64 px.
        WindowInsetsHelper.doOnApplyWindowInsets(
            binding.root,
        ) { view: View, windowInsetsCompat, viewPaddingState, _ ->
            view.updatePadding(
                bottom = viewPaddingState.bottom + windowInsetsCompat.systemWindowInsetBottom,
            )
        }
    }

    override fun onDestroy() {
        // Removes the install listener registered in checkForAppUpdate.
        appUpdateManager.unregisterListener(installStateListener)
        // A screen destroyed while the user is in the overlay settings stops watching too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(APP_OPS_SERVICE) as AppOpsManager).stopWatchingMode(overlayOpListener)
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true to consume the selection; unknown ids return false so
        // other handlers can still act.
        return when (item.itemId) {
            R.id.menu_item_bug_report -> {
                logItemSelected("bug_report", "clicked")
                sendBugReport()
                true
            }

            R.id.menu_item_rate_us -> {
                logItemSelected("rate_now", "clicked")
                openRateOnPlayStore()
                true
            }

            R.id.menu_item_view_tutorial -> {
                logItemSelected("view_tutorial_button", "clicked")
                openTutorialVideo()
                true
            }

            R.id.menu_item_privacy_policy -> {
                logItemSelected("privacy_policy", "clicked")
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
                // Custom enter and exit animations replace the default transition into the privacy
                // screen.
                overridePendingTransition(R.anim.enter, R.anim.exit)
                true
            }

            else -> false
        }
    }

    // If all permissions granted, start the service,
    // else show dialog to help grant permissions
    private fun checkPermissionsAndStart() {
        // Check if Android M or higher for permission check and dialog show for
        // drawing over other apps on Android M and above
        // Check for overlay permissions, show permission dialog if not granted,
        // else start the service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and up, a missing overlay grant leads to the permission dialog, and the start
            // resumes in onActivityResult. With the grant present, the service starts unless it
            // already runs.
            if (!Settings.canDrawOverlays(this)) showOverlayPermissionDialog()
            else if (!isGhostServiceRunning()) {
                setStopState()
                startGhostService()
            }
        } else if (!isGhostServiceRunning()) {
            // Below M no overlay grant is checked before starting.
            setStopState()
            startGhostService()
        }
    }

    private fun checkForAppUpdate() {
        Logger.debug("Checking for updates")
        // The listener is registered before the check, and onDestroy unregisters it. A download
        // finishing later while this activity lives still reaches showUpdateReadyDialog.
        appUpdateManager.registerListener(installStateListener)

        // Only an available update that allows FLEXIBLE starts the flow, with request code 103
        // handled in onActivityResult. An update already DOWNLOADED but not installed goes
        // straight to the install dialog.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->

            // Checks that the platform will allow the specified type of update.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                logEvent("in_app_update_available")
                Logger.debug("Update available")
                // Request the update.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    103,
                )
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                logEvent("in_app_update_downloaded")
                showUpdateReadyDialog()
            } else {
                Logger.debug("No Update available")
            }
        }.addOnFailureListener { e -> onAppUpdateCheckFailed(e) }
    }

    /**
     * A failed update-info request is logged and recorded as an event, and no retry follows.
     */
    private fun onAppUpdateCheckFailed(e: Exception) {
        logEvent("in_app_update_check_failed")
        Logger.error(e, "In-app update check failed")
    }
}
