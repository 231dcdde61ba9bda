// Stand-in for Adapty UI's AdaptyPaywallView (Adapty Android SDK 3.x, not served by any registry; the real one
// renders a paywall designed on Adapty's servers). A plain vertical LinearLayout: the configuration's title, one
// row per product ("title  price", tag "adapty_product_<id>"), and buy / restore / close controls (tags
// "adapty_buy", "adapty_restore", "adapty_close"). It reports the listener's events; a purchase goes through
// Adapty.makePurchase, so it fails unless a test marked the product owned.
// Kotlin, not Java: the app calls showPaywall with named arguments, which Kotlin allows only for Kotlin functions.
package com.adapty.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.ui.listeners.AdaptyUiTagResolver
import com.adapty.utils.AdaptyResult

class AdaptyPaywallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var viewConfiguration: AdaptyUI.LocalizedViewConfiguration? = null
        private set
    var products: List<AdaptyPaywallProduct> = emptyList()
        private set
    var eventListener: AdaptyUiDefaultEventListener? = null
        private set
    var tagResolver: AdaptyUiTagResolver? = null
        private set
    var selectedProduct: AdaptyPaywallProduct? = null
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun showPaywall(
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiDefaultEventListener,
        tagResolver: AdaptyUiTagResolver? = null,
    ) {
        this.viewConfiguration = viewConfiguration
        this.products = products ?: emptyList()
        this.eventListener = eventListener
        // The resolver is only kept, never asked for any text, unlike Adapty UI, which uses it to
        // fill in the custom tags of the paywall.
        this.tagResolver = tagResolver
        selectedProduct = this.products.firstOrNull()

        removeAllViews()
        addView(TextView(context).apply {
            text = viewConfiguration.title
            textSize = 22f
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
        })
        for (product in this.products) {
            addView(Button(context).apply {
                tag = "adapty_product_" + product.vendorProductId
                text = product.localizedTitle + "  " + product.price.localizedString
                setOnClickListener {
                    selectedProduct = product
                    eventListener.onProductSelected(product, context)
                }
            })
        }
        addView(control("adapty_buy", "Continue") { buy() })
        addView(control("adapty_restore", "Restore purchases") { restore() })
        addView(control("adapty_close", "Close") {
            eventListener.onActionPerformed(AdaptyUI.Action.Close, context)
        })
    }

    private fun control(viewTag: String, label: String, onClick: () -> Unit) = Button(context).apply {
        tag = viewTag
        text = label
        setOnClickListener { onClick() }
    }

    private fun buy() {
        val listener = eventListener ?: return
        val product = selectedProduct ?: return
        listener.onPurchaseStarted(product, context)
        Adapty.makePurchase(activity(), product) { result ->
            when (result) {
                is AdaptyResult.Success -> listener.onPurchaseFinished(result.value, product, context)
                is AdaptyResult.Error -> listener.onPurchaseFailure(result.error, product, context)
            }
        }
    }

    private fun restore() {
        val listener = eventListener ?: return
        // Only a success reaches the listener, and an Error is dropped, unlike Adapty UI, which
        // reports a failed restore through onRestoreFailure.
        Adapty.restorePurchases { result ->
            if (result is AdaptyResult.Success) listener.onRestoreSuccess(result.value, context)
        }
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }
}
