/*
 * Kotlin property delegate that stores a LineViewData as one comma-separated string under the
 * fixed key line_view_data, so every instance shares that key. setValue joins the eight floats and
 * three ints in field order, and getValue splits and parses them back in that same order, or
 * returns defaultValue while nothing is stored.
 */
package unnamed

import android.content.SharedPreferences
import com.belriria.sports.practice.tool.SimpleLineView.LineViewData
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// The guideline stored under one SharedPreferences key as its 11 numbers, comma-separated.
class LineViewDataPreference(
    private val preferences: SharedPreferences,
    private val defaultValue: LineViewData
) : ReadWriteProperty<Any, LineViewData> {

    override fun getValue(thisRef: Any, property: KProperty<*>): LineViewData {
        // LineViewData(1f, …, 8f, 9, 10, 11) is stored as 1.0,…,8.0,9,10,11 and parses back equal;
        // a string with fewer than 11 parts or a non-number throws here.
        val n = (preferences.getString("line_view_data", null) ?: return defaultValue).split(",")
        return LineViewData(
            n[0].toFloat(), n[1].toFloat(), n[2].toFloat(), n[3].toFloat(),
            n[4].toFloat(), n[5].toFloat(), n[6].toFloat(), n[7].toFloat(),
            n[8].toInt(), n[9].toInt(), n[10].toInt()
        )
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: LineViewData) {
        val n = with(value) {
            listOf(offsetX, offsetY, centerX, centerY, endX, endY, centerRadius, endRadius, color, reserved1, reserved2)
        }
        preferences.edit().putString("line_view_data", n.joinToString(",")).apply()
    }
}
