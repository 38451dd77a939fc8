package unnamed

// The values read from Firebase remote config; init loads defaults, then fetches.
interface RemoteConfig {
    val tutorialVideoId: String

    val redirectToPackage: String

    val adLoadTimeout: Long

    val rewardVideoInterval: Long

    suspend fun init()
}
