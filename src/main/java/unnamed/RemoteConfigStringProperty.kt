package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Reads one string key of the remote config on each access.
class RemoteConfigStringProperty(
    private val remoteConfig: FirebaseRemoteConfig,
    private val key: String
) : ReadOnlyProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String = remoteConfig.getString(key)
}
