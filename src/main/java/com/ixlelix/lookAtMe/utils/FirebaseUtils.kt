/*
 * Fetches Firebase Remote Config into process-wide mutable fields, and logs Analytics events.
 * getRemoteConfig returns the instance at once, while the fetch completes later in a listener.
 * That listener copies flags and the paywall plan JSON into this object and AppConstants, then
 * notifies the caller. Code that reads these fields should wait for configsFetched.onSuccess;
 * before that they hold their initial values.
 */
package com.ixlelix.lookAtMe.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ixlelix.lookAtMe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object FirebaseUtils {

    var SIDE_BAR_COUNTER = 0
    var isShowingAppOpenBG = false
    var TYPE_COMPLEX = "complex"
    var TYPE_SIMPLE = "simple"
    var PAYMENT_CARD = true
    var SIDE_BAR_INTERSTITIAL : Boolean = true
    var IS_INTERSTITIAL : Boolean = true

    var payWallJson : JSONObject = JSONObject()
    var payWallType = "simple" // complex
    var payWallMainDeal = ""
    var payWallTrialDeal = ""
    var payWallLifetimeDeal = ""

    /**
     * Callback invoked once the fetch-and-activate task finishes.
     */
    interface configsFetched {
        fun onSuccess(success: Boolean)
    }

    fun getRemoteConfig(fetched : configsFetched): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A one-second minimum interval means nearly every call fetches from the server instead of
        // reusing cached values.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The XML defaults back every key that the server does not send.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Runs asynchronously when fetchAndActivate completes, after getRemoteConfig has already
        // returned.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->

            if (task.isSuccessful) {
                PAYMENT_CARD = remoteConfig.getBoolean("GPS005_PaymentCard")
                AppConstants.INTER_AD_THRESH =
                    remoteConfig.getLong("GPS005_number_taps_interstitial").toInt()
                SIDE_BAR_INTERSTITIAL =
                    remoteConfig.getBoolean("GPS005_sidebar_interstitial")
                IS_INTERSTITIAL = remoteConfig.getBoolean("GPS005_interstitial")

                // If this string is not a JSON object, the constructor throws a JSONException and
                // onSuccess below is never reached.
                payWallJson = JSONObject(remoteConfig.getString("GPS005_paywall_priceplan"))

                // Only the first element of the array is read. A missing or empty array leaves the
                // four paywall fields at their previous values. Any missing key inside that
                // element makes getString throw.
                if (payWallJson.has("paywall_configuration") && payWallJson.getJSONArray("paywall_configuration").toString() != "[]") {
                    payWallType = payWallJson.getJSONArray("paywall_configuration").getJSONObject(0).getString("paywall_type")
                    payWallMainDeal = payWallJson.getJSONArray("paywall_configuration").getJSONObject(0).getString("main_price_plan")
                    payWallTrialDeal = payWallJson.getJSONArray("paywall_configuration").getJSONObject(0).getString("secondary_price_plan")
                    payWallLifetimeDeal = payWallJson.getJSONArray("paywall_configuration").getJSONObject(0).getString("lifetime_plan")

                    // Logging happens only when a main price plan is present; for example, an
                    // empty "main_price_plan" parses fine but logs nothing.
                    if (payWallMainDeal.length > 0){
                        Log.e("payWallType","RemoteConfig Success===>$payWallType")
                        Log.e("MAinDeal","RemoteConfig Success===>$payWallMainDeal")
                        Log.e("TrialDeal","RemoteConfig Success===>$payWallTrialDeal")
                    }



                }


                val updated = task.result
                for ((key, _) in remoteConfig.all) {
                }
            }
            // Runs on both success and failure and always passes true; after a failed fetch, every
            // field keeps its previous value.
            fetched.onSuccess(true)
        }
        return remoteConfig
    }

    fun logEvent(context: Context, eventStr: String) {
        // Each call launches in a new CoroutineScope on the IO dispatcher, and the event name also
        // fills the item id and item name parameters.
        CoroutineScope(Dispatchers.IO).launch {
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventStr)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventStr)
            firebaseAnalytics.logEvent(eventStr, bundle)
        }
    }

}
