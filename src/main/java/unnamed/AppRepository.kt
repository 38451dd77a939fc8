/*
 * Collects device and app details into a ClientInfo. device() reads the Build constants, the
 * default locale, the SIM operator from TelephonyManager and the app's version name, then passes
 * them through the ClientInfo builder.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

class AppRepository(private val application: Application) {

    // The device information sent with a bug report.
    fun device(): ClientInfo {
        val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Asks the package manager about this app's own package; flags 0 request only the basic
        // package info, which includes versionName.
        val versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName
        return ClientInfo.builder()
            .setSdkVersion(Build.VERSION.SDK_INT)
            .setModel(Build.MODEL)
            .setHardware(Build.HARDWARE)
            .setDevice(Build.DEVICE)
            .setProduct(Build.PRODUCT)
            .setOsBuild(Build.ID)
            .setManufacturer(Build.MANUFACTURER)
            .setFingerprint(Build.FINGERPRINT)
            .setLocale(Locale.getDefault().language)
            .setCountry(Locale.getDefault().country)
            .setMccMnc(telephonyManager.simOperator)
            .setApplicationBuild(versionName)
            .build()
    }
}
