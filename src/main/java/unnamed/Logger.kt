/*
 * Routes the app's log calls to Timber, which hands each message to every planted tree; @JvmStatic
 * lets Java callers write Logger.warn without going through INSTANCE.
 */
package unnamed

import timber.log.Timber

// The app's logging calls, each handed to Timber's planted trees.
object Logger {
    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun warn(t: Throwable, message: String) = Timber.w(t, message)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    @JvmStatic
    fun error(t: Throwable, message: String) = Timber.e(t, message)

    @JvmStatic
    fun exception(t: Throwable) = Timber.e(t)
}
