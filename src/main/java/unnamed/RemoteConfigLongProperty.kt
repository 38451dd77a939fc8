package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Reads one long key of the remote config on each access.
class RemoteConfigLongProperty(
    private val remoteConfig: FirebaseRemoteConfig,
    private val key: String
) : ReadOnlyProperty<Any, Long> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Long = remoteConfig.getLong(key)
}
