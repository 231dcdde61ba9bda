/*
 * Offers a one-shot hook for reading a view's system-bar insets, and a loader that chains three
 * asynchronous Adapty calls for one placement: the paywall, then its products, then its UI view
 * configuration. Each step starts only inside the success callback of the one before. Each result
 * is stored into the MyConstants field for the default or special-offer placement. An error at any
 * step ends the chain, so the later fields keep whatever values they held before.
 */
package com.ixlelix.lookAtMe.utils

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.ixlelix.lookAtMe.paywall.MyConstants

fun View.onReceiveSystemBarsInsets(action: (insets: Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Removing the listener inside its own callback means action runs at most once per
        // registration, on the first insets dispatch; later inset changes do not reach it.
        ViewCompat.setOnApplyWindowInsetsListener(this, null)

        action.invoke(systemInsets)

        // Returning the insets unconsumed lets the rest of the view hierarchy still receive them.
        windowInsets
    }
}
fun loadPaywall(paywallType: String) {
    Adapty.getPaywall(paywallType) { result ->
        when (result) {
            is AdaptyResult.Success -> {
                val paywalls = result.value
                // A placement id that matches neither constant still goes on to fetch products and
                // configuration, but none of the results are stored.
                if (paywallType == MyConstants.PLACEMENT_DEFAULT) {
                    MyConstants.adapty_paywall_default = paywalls
                } else if (paywallType == MyConstants.PLACEMENT_SPECIAL_OFFER) {
                    MyConstants.adapty_paywall_special_offer = paywalls
                }
                // Products are requested with the paywall object just received, so this call can
                // only happen inside the paywall success branch.
                Adapty.getPaywallProducts(paywalls) getProducts@{ productsResult ->
                    when (productsResult) {
                        is AdaptyResult.Success -> {
                            val products = productsResult.value
                            if (paywallType == MyConstants.PLACEMENT_DEFAULT) {
                                MyConstants.adapty_product_default = products
                            } else if (paywallType == MyConstants.PLACEMENT_SPECIAL_OFFER) {
                                MyConstants.adapty_product_special_offer = products
                            }
                            // The view configuration is the last link; for a known placement, a
                            // complete run fills all three MyConstants fields for that placement.
                            AdaptyUI.getViewConfiguration(paywalls) getPaywallsViewConfig@{ result2 ->
                                when (result2) {
                                    is AdaptyResult.Success -> {
                                        val viewConfiguration = result2.value
                                        if (paywallType == MyConstants.PLACEMENT_DEFAULT) {
                                            MyConstants.adapty_config_default = viewConfiguration
                                        } else if (paywallType == MyConstants.PLACEMENT_SPECIAL_OFFER) {
                                            MyConstants.adapty_config_special_offer = viewConfiguration
                                        }
                                    }
                                    is AdaptyResult.Error -> {
                                    }
                                }
                            }
                        }
                        is AdaptyResult.Error -> {
                        }
                    }
                }
            }
            is AdaptyResult.Error -> {
            }
        }
    }
}
