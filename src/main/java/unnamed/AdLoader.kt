/*
 * Turns the callback-based loads of the ads SDK into suspending calls. Each function starts a load
 * with a fresh request from AdRequestFactory, then suspends until one of the two callbacks resumes
 * the coroutine. A loaded ad becomes the return value. A load error is thrown at the caller as an
 * AdLoadException that carries the LoadAdError. Interstitials go through InterstitialLoader, which
 * receives the same kind of callback and begins loading when run() is called.
 */
package unnamed

import android.app.Application
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspending loads of the full-screen ads: each returns the loaded ad or throws AdLoadException.
 */
object AdLoader {

    /**
     * orientation is passed unchanged to AppOpenAd.load. If the caller is cancelled the load still
     * runs, and a later resume on the cancelled continuation is ignored.
     */
    suspend fun loadOpenAd(app: Application, id: String, orientation: Int): AppOpenAd =
        suspendCancellableCoroutine { continuation ->
            AppOpenAd.load(app, id, AdRequestFactory.create(), orientation, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    continuation.resume(ad)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    continuation.resumeWithException(AdLoadException(loadAdError))
                }
            })
        }

    suspend fun loadRewardedAd(app: Application, id: String): RewardedAd =
        suspendCancellableCoroutine { continuation ->
            RewardedAd.load(app, id, AdRequestFactory.create(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    continuation.resume(ad)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    continuation.resumeWithException(AdLoadException(loadAdError))
                }
            })
        }

    suspend fun loadInterstitialAd(app: Application, id: String): InterstitialAd =
        suspendCancellableCoroutine { continuation ->
            InterstitialLoader(app, id, AdRequestFactory.create(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    continuation.resume(ad)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    continuation.resumeWithException(AdLoadException(loadAdError))
                }
            }).run()
        }
}
