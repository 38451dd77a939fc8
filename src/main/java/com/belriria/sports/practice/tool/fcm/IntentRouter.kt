package com.belriria.sports.practice.tool.fcm

import android.content.Context
import android.content.Intent
import android.net.Uri
import unnamed.EdgeToEdgeHelper

object IntentRouter {

    /**
     * The intent for a notification's [action]: "OPEN_STORE" opens the listing of
     * [storePackageName] (market: URL when an app handles it, else the web URL), "OPEN_WEBPAGE"
     * opens [webpageUrl]. Any other action, or a missing value, gives null.
     */
    @JvmStatic
    fun route(context: Context, action: String, storePackageName: String?, webpageUrl: String?): Intent? =
        when (action) {
            "OPEN_STORE" -> storePackageName?.let { packageName ->
                val marketUrl =
                    if (
                        EdgeToEdgeHelper.canHandle(
                            context,
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
                        )
                    ) {
                        "market://details?id="
                    } else {
                        "https://play.google.com/store/apps/details?id="
                    }
                Intent(Intent.ACTION_VIEW, Uri.parse("$marketUrl$packageName"))
            }

            "OPEN_WEBPAGE" -> webpageUrl?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            else -> null
        }
}
