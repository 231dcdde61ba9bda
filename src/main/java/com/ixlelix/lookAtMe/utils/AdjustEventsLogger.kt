/*
 * Sends purchase and interstitial-ad events to Adjust. Purchase details travel as string partner
 * parameters, while interstitial revenue is set as real Adjust revenue in USD.
 */
package com.ixlelix.lookAtMe.utils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import java.util.Calendar

object AdjustEventsLogger {

    /**
     * Uses Date.toString on the device's local time, which has one-second resolution, so two calls
     * within the same second return the same text.
     */
    fun currentTime(): String {
        val calendar = Calendar.getInstance()
        return calendar.time.toString()
    }

    fun adjustRevenueEvent(
        eventTokken: String, orderId: String,
        productName: String,productId:String,
        price: String,
        currency: String, purchaseToken: String
    ) {

        //Send Revenue Event
        val adjustEvent: AdjustEvent = AdjustEvent(eventTokken)
        // Price and currency are attached only as partner parameters here and not through
        // setRevenue, so Adjust receives them as plain strings rather than as revenue.
        adjustEvent.addPartnerParameter("Revenue", price)
        adjustEvent.addPartnerParameter("Currency", currency)
        adjustEvent.addPartnerParameter("Date of purchase", currentTime())
        adjustEvent.addPartnerParameter("Order ID", orderId)
        adjustEvent.addPartnerParameter("Product Name", productName)
        adjustEvent.addPartnerParameter("Product ID", productId)
        adjustEvent.addPartnerParameter("Purchase Token", purchaseToken)

        Adjust.trackEvent(adjustEvent)
    }

    fun adjustInterstitialEvent(revenue: Double) {

        val eventNameTokken: String = "YOUR_ADJUST_EVENT_TOKEN"
        val currencyMode: String = "USD"
        // The order id is built from the current time, for example "TimeOfInterAd_" followed by
        // the Date text, so two ads tracked in the same second get equal ids.
        val orderId: String = "TimeOfInterAd_" + currentTime()

        //Send Revenue Event
        val adjustEvent: AdjustEvent = AdjustEvent(eventNameTokken)
        adjustEvent.setRevenue(revenue, currencyMode)
        adjustEvent.setOrderId(orderId);

        Adjust.trackEvent(adjustEvent)
    }

}
