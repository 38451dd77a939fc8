/*
 * Backs a delegated Boolean property with SharedPreferences. Each read queries the key again,
 * falling back to the default when the key is unset, and each write saves the new value.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// A Boolean setting stored under one SharedPreferences key.
class BooleanPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
        preferences.getBoolean(name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        preferences.edit().putBoolean(name, value).apply()
    }
}
