/*
 * Each public function turns one billing outcome into an event name plus values and passes it to
 * report. report posts it to "purchase/<event>" on the SDK backend through apiCall as attempt 0,
 * with no recovery.
 */
package com.ixlelix.lookAtMe.utils

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.milavia.quimera.SDKConfig
import com.milavia.quimera.backend.QuimeraAPIService
import com.milavia.quimera.tools.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reports the paywall's billing events to the Quimera SDK backend. Each report is sent once, off
 * the main thread, and only after the SDK's config has landed.
 */
object QuimeraInit {

    fun sendSkuDetails(context: Context, item: SubscriptionItem) {
        report("sku_details", mapOf("sku" to item.sku, "title" to item.title))
    }

    fun userPurchased_adapty(context: Context, purchase: Purchase) {
        // The response code goes as the string form of the billing library's constant.
        report("purchased", mapOf("purchase_json" to purchase.originalJson, "response_code" to BillingClient.BillingResponseCode.OK.toString()))
    }

    fun userCancelBilling(context: Context) {
        report("cancel", mapOf("response_code" to BillingClient.BillingResponseCode.USER_CANCELED.toString()))
    }

    fun billingError(context: Context) {
        report("error", mapOf("response_code" to BillingClient.BillingResponseCode.ERROR.toString()))
    }

    private fun report(event: String, values: Map<String, Any?>) {
        // Events raised before the config lands are dropped, not queued.
        if (!SDKConfig.configLandedState) return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                QuimeraAPIService.apiCall(event, "purchase/$event", 0, false, values)
            } catch (e: Exception) {
                // apiCall throws on retryable failures; nothing retries here, so the failure only
                // reaches Crashlytics.
                Error.sendToCrashlytics("purchase/$event", e)
            }
        }
    }
}
