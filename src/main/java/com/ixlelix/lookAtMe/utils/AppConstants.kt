/*
 * Holds process-wide mutable ad and paywall settings. FirebaseUtils overwrites INTER_AD_THRESH
 * after a successful remote-config fetch.
 */
package com.ixlelix.lookAtMe.utils

object AppConstants {

    var INTER_AD_COUNTER = 0
    var INTER_AD_SESSION_COUNTER = 0
    var INTER_AD_THRESH = 10
    var INTER_AD_SESSION = 3
    var PAYMENT_CARD_SESSION = 3
    var INTER_DAY_SESSION = 3

    var PRICE_PLAN = "yearly_subscription3"
    var IS_OPEN_APP : Boolean = true
    var IS_OPEN_APP_BACKGROUND : Boolean = true
    var IS_BANNER_AD : Boolean = true

}
