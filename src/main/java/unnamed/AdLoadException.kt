/*
 * Wraps an ad error in an exception, reusing its message.
 */
package unnamed

import com.google.android.gms.ads.AdError

class AdLoadException(val adError: AdError) : Exception(adError.message)
