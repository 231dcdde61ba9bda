/*
 * Keeps process-wide slots for two Adapty paywall placements, special offer and default. Each slot
 * holds a paywall, its product list and a localized view configuration, and all of them stay null
 * until other code assigns them.
 */
package com.ixlelix.lookAtMe.paywall

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI

object MyConstants{

    var PAYWALL_TYPE = "paywall_type"
    var PLACEMENT_SPECIAL_OFFER = "special_offer"
    var PLACEMENT_DEFAULT= "default"
    var adapty_paywall_special_offer: AdaptyPaywall? = null
    var adapty_product_special_offer: List<AdaptyPaywallProduct>? = null
    var adapty_config_special_offer: AdaptyUI.LocalizedViewConfiguration? = null

    var adapty_paywall_default: AdaptyPaywall? = null
    var adapty_product_default: List<AdaptyPaywallProduct>? = null
    var adapty_config_default: AdaptyUI.LocalizedViewConfiguration? = null



}
