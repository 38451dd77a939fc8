/*
 * Supplies app settings from Firebase Remote Config, with in-code defaults as a fallback. Each
 * property delegates to a helper given the shared FirebaseRemoteConfig instance and a key. init
 * installs the defaults, then applies settings, then fetches and activates server values.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.tasks.await

internal class DefaultRemoteConfig : RemoteConfig {

    // region remote default config keys and default values
    companion object {
        /**
         * These keys must match the keys passed to the property delegates. The Long values carry
         * the L suffix so they are stored as Long rather than Int.
         */
        private val DEFAULT_CONFIG = mapOf<String, Any>(
            "tutorial_video_id" to "h_cW7GcNJ6o",
            "redirect_to_package" to "",
            "ad_load_timeout" to 20000L,
            "reward_video_min_interval" to 86400000L,
            "rate_dialog_app_launch_count" to 5L
        )
    }
    // endregion


    // region firebase remote config instance
    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    // endregion


    // region properties
    override val tutorialVideoId: String by RemoteConfigStringProperty(firebaseRemoteConfig, "tutorial_video_id")

    override val redirectToPackage: String by RemoteConfigStringProperty(firebaseRemoteConfig, "redirect_to_package")

    override val adLoadTimeout: Long by RemoteConfigLongProperty(firebaseRemoteConfig, "ad_load_timeout")

    override val rewardVideoInterval: Long by RemoteConfigLongProperty(firebaseRemoteConfig, "reward_video_min_interval")
    // endregion


    // region initialize

    override suspend fun init() {
        // The stages run in order and each awaits its Task. A failure in the defaults or settings
        // stage returns early and skips the later stages. A fetch failure is only logged.
        try {
            firebaseRemoteConfig.setDefaultsAsync(DEFAULT_CONFIG).await()
            Logger.info("FirebaseRemoteConfig defaults config loaded.")
        } catch (e: Throwable) {
            Logger.warn(e, "FirebaseRemoteConfig defaults config load failed.")
            return
        }

        try {
            // An empty builder block keeps the library's default settings.
            val settings = remoteConfigSettings { }
            firebaseRemoteConfig.setConfigSettingsAsync(settings).await()
            Logger.info("FirebaseRemoteConfig config settings successful.")
        } catch (e: Throwable) {
            Logger.error(e, "FirebaseRemoteConfig config settings failed.")
            return
        }

        try {
            firebaseRemoteConfig.fetchAndActivate().await()
            Logger.info("FirebaseRemoteConfig fetched and activated recent configs.")
        } catch (e: Throwable) {
            Logger.error(e, "FirebaseRemoteConfig failed to fetch and activate recent configs.")
        }
    }
    // endregion
}
