/*
 * Shows full-screen ads: an app-open ad each time the process comes to the foreground, and, on
 * request, either a rewarded or an interstitial ad that gates a caller's callback. Activity
 * callbacks keep track of the activity in front, which hosts the app-open ad. The process observer
 * shows the cached app-open ad, or else loads one for the next foreground. init must run before
 * getInstance, and the preference and config services are looked up only on first use.
 */
package com.belriria.sports.practice.tool

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belriria.sports.practice.tool.AnalyticsEventsKt.logEvent
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.rewarded.RewardItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AdErrorCodes
import unnamed.AdLoadException
import unnamed.AdLoader
import unnamed.ServiceLocator

/**
 * One object handles both activity callbacks and the process lifecycle, so the current activity
 * and the cached app-open ad live in one place.
 */
class AdManager private constructor(
    private val application: Application
) :
    Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver {
    companion object {

        /**
         * Each init call replaces this with a new manager, and that manager registers its own
         * callbacks.
         */
        private var instance: AdManager? = null

        fun init(application: Application) {
            instance = AdManager(application)
        }

        /**
         * Throws IllegalStateException if init has not been called yet.
         */
        fun getInstance(): AdManager = checkNotNull(instance) {
            "AdManager not initialized"
        }

        private const val OPEN_APP_AD_UNIT_ID = "<APP_OPEN_AD_UNIT_ID>"
        private const val REWARDED_AD_UNIT_ID = "<REWARDED_AD_UNIT_ID>"
        /**
         * nextAdUnitId moves through these in order, so each interstitial request uses the next
         * unit.
         */
        private val INTERSTITIAL_AD_UNIT_IDS = arrayOf(
            "<INTERSTITIAL_AD_UNIT_ID_1>",
            "<INTERSTITIAL_AD_UNIT_ID_2>",
        )
    }

    /**
     * Set on create and resume and cleared on destroy, so it follows the most recently shown
     * activity.
     */
    private var currentActivity: Activity? = null
    private var isShowingAd = false
    /**
     * Lazy, so the service locator only needs to be ready at the first ad request, not when the
     * manager is built.
     */
    private val preferenceStore by lazy { ServiceLocator.getInstance().preferenceStore }
    private val remoteConfig by lazy { ServiceLocator.getInstance().remoteConfig }

    private var appOpenAd: AppOpenAd? = null
    /**
     * Holds the app-open load in flight, so onStart can tell whether a new load is needed.
     */
    private var loadAppOpenAdJob: Job? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // Rotates through the interstitial ad units, one step per call.
    private fun nextAdUnitId(): String {
        // The stored index persists across launches, so the rotation goes on after a restart.
        val current = preferenceStore.getAdUnitIdIndex()
        var currentIndex = current + 1
        // With two units, a stored 0 gives 1 (the second unit) and a stored 1 gives 2, which wraps
        // to 0; a stored -5 gives -4, which also resets to 0.
        if (currentIndex >= INTERSTITIAL_AD_UNIT_IDS.size || currentIndex < 0) {
            currentIndex = 0
        }
        preferenceStore.setAdUnitIdIndex(currentIndex)
        return INTERSTITIAL_AD_UNIT_IDS[currentIndex]
    }

    /**
     * Returns null on any failure instead of throwing, so the caller caches null and the next
     * onStart tries again.
     */
    private suspend fun loadAppOpenAd(): AppOpenAd? {
        return try {
            val ad = AdLoader.loadOpenAd(application, OPEN_APP_AD_UNIT_ID, 1)
            Timber.d("AppOpenAd loaded")
            logEvent("app_open_ad_loaded")
            ad
        } catch (error: Throwable) {
            if (error is AdLoadException) {
                val code = error.adError.code
                val message = error.adError
                Timber.d("AppOpenAd load failed, errorCode=$code, error=${AdErrorCodes.nameOf(code)}, message=$message")
            } else {
                Timber.e(error, "AppOpenAd load failed")
            }
            null
        }
    }

    /**
     * onSuccess may run later from an ad callback, right away on some load failures, or not at
     * all.
     */
    suspend fun showAd(activity: Activity, onSuccess: () -> Unit) {
        if (isIntervalElapsed()) {
            showRewardAd(activity, onSuccess)
        } else {
            showInterstitialAd(activity, onSuccess)
        }
    }

    private fun isIntervalElapsed(): Boolean {
        // Both sides are in milliseconds: with a last show at 1,000,000 and an interval of 60,000,
        // a rewarded ad is chosen again once the clock reaches 1,060,000.
        return preferenceStore.getLastRewardedAdShownMills() + remoteConfig.rewardVideoInterval <= System.currentTimeMillis()
    }

    private suspend fun showRewardAd(activity: Activity, onSuccess: () -> Unit) {
        val rewardedAd = try {
            // apply logs the load but keeps the ad as the value of the try.
            AdLoader.loadRewardedAd(application, REWARDED_AD_UNIT_ID).apply {
                logEvent("rewarded_video_ad_loaded")
                Timber.d("RewardedAd loaded")
            }
        } catch (error: Throwable) {
            if (error is AdLoadException) {
                val code = error.adError.code
                val message = error.adError.message
                Timber.d("RewardedAd load failed, errorCode=$code, error=${AdErrorCodes.nameOf(code)}, message=$message")

                // Network failures do not count as a finished ad.
                if (error.adError.code != 2 && !error.adError.message
                        .contains("No address associated with hostname")
                ) {
                    onSuccess()
                }
            } else {
                Timber.e(error, "RewardedAd load failed")
                // Errors that are not ad load errors still let the user go on.
                onSuccess()
            }
            // Every failed load ends here, so nothing is shown.
            return
        }
        // Recorded once the load succeeds and before the show, so the interval restarts even if
        // the user closes the ad early.
        preferenceStore.setLastRewardedAdShownMills(System.currentTimeMillis())
        rewardedAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                logEvent("rewarded_video_ad_opened")
            }

            override fun onAdDismissedFullScreenContent() {
                logEvent("rewarded_video_ad_closed")
            }
        })
        // onSuccess is reached only through the earned-reward callback. Closing the ad without a
        // reward does not call it.
        rewardedAd.show(activity) { item -> onRewardEarned(onSuccess, item) }
    }

    private fun onRewardEarned(
        onSuccess: () -> Unit,
        rewardItem: RewardItem
    ) {
        logEvent("rewarded_video_ad_viewed")
        onSuccess()
    }

    private suspend fun showInterstitialAd(
        activity: Activity,
        onSuccess: () -> Unit
    ) {
        val interstitialAd = try {
            // The unit index moves on at each attempt, failed loads included.
            AdLoader.loadInterstitialAd(application, nextAdUnitId()).apply {
                logEvent("interstitial_ad_loaded")
                Timber.d("InterstitialAd loaded")
            }
        } catch (error: Throwable) {
            if (error is AdLoadException) {
                val code = error.adError.code
                val message = error.adError.message
                Timber.d("InterstitialAd load failed, errorCode=$code, error=${AdErrorCodes.nameOf(code)}, message=$message")
                // Network failures do not count as a finished ad.
                if (error.adError.code != 2 && !error.adError.message
                        .contains("No address associated with hostname")
                ) {
                    onSuccess()
                }
            } else {
                Timber.e(error, "InterstitialAd load failed")
                onSuccess()
            }
            return
        }

        interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                logEvent("interstitial_ad_closed")
                // Unlike the rewarded path, success comes when the ad is closed, whether or not it
                // was watched to the end.
                onSuccess()
            }

            override fun onAdShowedFullScreenContent() {
                logEvent("interstitial_ad_viewed")
            }
        })
        interstitialAd.show(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check stops an older activity's destroy from clearing a newer activity that
        // has already resumed.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Runs each time the app process comes to the foreground. It shows the cached ad if there is
     * one, and otherwise starts a load so an ad is ready next time.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        appOpenAd?.let { ad ->
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    isShowingAd = false
                    logEvent("app_open_ad_viewed")
                }

                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowingAd = false
                    logEvent("app_open_ad_closed")
                    // Preloads the next app-open ad right after this one is closed.
                    loadAppOpenAdJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
                        appOpenAd = loadAppOpenAd()
                    }
                }
            })

            // With no activity the ad stays cached and the next onStart tries to show it again.
            currentActivity?.let {
                ad.show(it)
            } ?: Timber.w("Failed to show Ad activity == null")

        } ?: run {
            // Only start a new load when none is running.
            val job = loadAppOpenAdJob
            // A finished or cancelled job counts as idle, so a failed load can be retried.
            if (job == null || !job.isActive) {
                loadAppOpenAdJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
                    appOpenAd = loadAppOpenAd()
                }
            }
        }
    }

}
