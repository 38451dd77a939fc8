/*
 * Sets up process-wide services when the app starts: Firebase, then the ServiceLocator that views
 * and services read, then a Timber tree. The companion lets an activity start AdManager and check
 * whether it still needs starting.
 */
package com.belriria.sports.practice.tool

import android.app.Activity
import android.app.Application
import com.google.firebase.FirebaseApp
import timber.log.Timber
import unnamed.ServiceLocator

class GuidelineApplication : Application() {

    companion object {
        // True until AdManager has been initialized in this process.
        fun isEnabled(): Boolean = runCatching { AdManager.getInstance() }.isFailure

        fun initialize(activity: Activity) {
            AdManager.init(activity.application)
        }
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        ServiceLocator.init(this)
        Timber.plant(CrashlyticsTree())
    }
}
