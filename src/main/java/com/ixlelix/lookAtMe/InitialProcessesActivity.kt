/*
 * Acts as a start screen that waits five seconds and then routes to the first-run, launch or
 * paywall screens. Meanwhile it sets up billing once remote config returns and updates a Quimera
 * config in a coroutine. The billing listener sets the weekly-purchased flag in TinyDB directly,
 * or through an Adapty profile check when no purchases come back. continueNextScreen reads that
 * flag when the timer ends, so the route depends on whether these callbacks have finished within
 * the five seconds. onDestroy cancels the timer.
 */
package com.ixlelix.lookAtMe

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import com.adapty.Adapty
import com.adapty.utils.AdaptyResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlelix.lookAtMe.common.PreferencesUtility
import com.ixlelix.lookAtMe.paywall.MyConstants
import com.ixlelix.lookAtMe.paywall.PaywallUi
import com.ixlelix.lookAtMe.utils.AppConstants
import com.ixlelix.lookAtMe.utils.FirebaseUtils
import com.ixlelix.lookAtMe.utils.TinyDB
import com.ixlelix.lookAtMe.utils.loadPaywall
import com.milavia.quimera.Quimera
import games.moisoni.google_iab.BillingConnector
import games.moisoni.google_iab.BillingEventListener
import games.moisoni.google_iab.enums.ErrorType
import games.moisoni.google_iab.enums.ProductType
import games.moisoni.google_iab.models.BillingResponse
import games.moisoni.google_iab.models.ProductInfo
import games.moisoni.google_iab.models.PurchaseInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InitialProcessesActivity : BaseActivity() {
    /**
     * Filled once in initBiling, which runs from the remote-config callback.
     */
    private val subscriptionIds = ArrayList<String?>()
    private lateinit var billingConnector: BillingConnector
    private val nonConsumeableIds = ArrayList<String>()
    /**
     * Set by onPurchasedProductsFetched when a purchase matches the lifetime deal; read only by
     * checkSubscription, like the two flags below.
     */
    private var lifetimeInapp = false
    private var weeklySub = false
    private var yearlySub = false
    /**
     * Set true by checkBillingStatus when any Adapty subscription or the "premium" access level is
     * active.
     */
    private var isPurActive = false

    /**
     * Starts as an empty map and is replaced by whatever initQuimera reads.
     */
    private var developerDict: MutableMap<String, String>? = mutableMapOf()
    /**
     * Kept so onDestroy can cancel it.
     */
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseUtils.getRemoteConfig(object : FirebaseUtils.configsFetched {
            // Billing starts whatever the success value is.
            override fun onSuccess(success: Boolean) {
                initBiling()
            }
        })

        // Reading and writing the Quimera config run off the main thread, in a coroutine not tied
        // to this activity's lifecycle.
        GlobalScope.launch {
            Log.println(Log.INFO, "APP QUIMERA", "Coroutine quimera sdk start")
            initQuimera()
        }
        CoroutineScope(Dispatchers.Default).launch {
        }
        // Becomes 5000 ms inside createTimer.
        createTimer(5)
    }


    private fun initQuimera() {
        developerDict = Quimera(applicationContext, FirebaseCrashlytics.getInstance()).config
        Log.println(Log.INFO, "Quimera map", developerDict.toString())

        // Only a non-empty config gets the two extra keys and is written back; a null or empty one
        // is just logged.
        if (developerDict != null && !developerDict!!.isEmpty()) {
            Log.println(Log.INFO, "Quimera", "Quimera ready")
            developerDict!!["app_version"] = "22.0.0"
            developerDict!!["firebase_id"] = resources.getString(R.string.google_app_id)
            Quimera(applicationContext, FirebaseCrashlytics.getInstance()).config = developerDict
        } else {
            Log.println(Log.INFO, "Quimera", "Quimera not ready")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code triggers routing; results for other codes do nothing here.
        if (requestCode == SUBSCRIPTION_REQUEST_CODE) {
            continueNextScreen()
        }
    }

    private fun continueNextScreen() {
        // A user without the first view goes to FirstActivity. Otherwise a weekly-purchased user
        // goes to LaunchActivity alone. Everyone else gets both screens, with PaywallUi last in
        // the array so it shows on top and LaunchActivity sits behind it.
        if (PreferencesUtility.didDisplayFirstView(this)) {
            if (TinyDB.getInstance(this).weeklyPurchased()) {
                startActivity(Intent(this, LaunchActivity::class.java))
            } else {
                startActivities(
                    arrayOf(
                        Intent(this, LaunchActivity::class.java),
                        Intent(
                            this,
                            PaywallUi::class.java
                        ).putExtra(MyConstants.PAYWALL_TYPE, MyConstants.PLACEMENT_DEFAULT)
                    )
                )
            }
        } else {
            startActivity(Intent(this, FirstActivity::class.java))
        }

        // Finishing removes this screen, so Back never returns to it.
        finish()
    }

    private fun activatePremium() {
        // This stored flag is what continueNextScreen reads to skip the paywall.
        TinyDB.getInstance(this).setWeeklyPurchased(true)
    }

    private fun desactivatePremium() {
        TinyDB.getInstance(this).setWeeklyPurchased(false)
    }

    private fun createTimer(seconds: Long) {
        // Ticks every 1000 ms, but only onFinish acts, once the whole 5000 ms for five seconds has
        // passed.
        timer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onFinish() {
                val cm =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                // Each of the three branches calls continueNextScreen, so the route here depends
                // on neither the network nor this flag. The flag is read again inside
                // continueNextScreen.
                if (!TinyDB.getInstance(this@InitialProcessesActivity).weeklyPurchased()) {
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        continueNextScreen()
                    } else {
                        continueNextScreen()
                    }
                } else {
                    continueNextScreen()
                }
            }

            private fun goToHome() {
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    override fun onDestroy() {
        // A screen left before the five seconds are up opens no next screen.
        timer?.cancel()
        super.onDestroy()
    }

    private fun initBiling() {
        // The fixed price plan plus the main and trial deals are registered as subscriptions, and
        // the lifetime deal as non-consumable.
        subscriptionIds.add(AppConstants.PRICE_PLAN)
        subscriptionIds.add(FirebaseUtils.payWallMainDeal)
        subscriptionIds.add(FirebaseUtils.payWallTrialDeal)
        nonConsumeableIds.add(FirebaseUtils.payWallLifetimeDeal)
        // The connector acknowledges and consumes purchases itself, so the empty callbacks below
        // need no work.
        billingConnector = BillingConnector(this, getString(R.string.billing_hash))
            .setNonConsumableIds(nonConsumeableIds)
            .setSubscriptionIds(subscriptionIds)
            .autoAcknowledge()
            .autoConsume()
            .enableLogging()
            .connect()
        billingConnector.setBillingEventListener(object : BillingEventListener {
            override fun onProductsFetched(skuDetails: List<ProductInfo>) {
            }

            override fun onPurchasedProductsFetched(
                productType: ProductType,
                purchases: List<PurchaseInfo>
            ) {
                // An empty list clears the flag and asks Adapty as a second source. A non-empty
                // list sets the flag whatever products it holds, while the three booleans record
                // which known IDs matched.
                if (purchases.isEmpty()) {
                    desactivatePremium()
                    checkBillingStatus()
                    Log.e("purchaseproduct", ">not purchase")
                } else {
                    purchases.forEach { purinfo ->
                        if (purinfo.product.equals(FirebaseUtils.payWallMainDeal)) yearlySub = true
                        if (purinfo.product.equals(FirebaseUtils.payWallTrialDeal)) weeklySub = true
                        if (purinfo.product.equals(FirebaseUtils.payWallLifetimeDeal)) lifetimeInapp = true
                    }
                    Log.e("purchaseproduct", ">purchase")
                    activatePremium()
                }
            }

            override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
            }

            override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
            }

            override fun onPurchaseConsumed(purchase: PurchaseInfo) {
            }

            override fun onBillingError(
                billingConnector: BillingConnector,
                response: BillingResponse
            ) {
                Log.e(
                    "Billing Err",
                    "======================>" + response.errorType + "=====>" + response.debugMessage
                )
                // Every listed type and the else branch do nothing, so billing errors are only
                // logged.
                when (response.errorType) {
                    ErrorType.CLIENT_NOT_READY, ErrorType.CLIENT_DISCONNECTED, ErrorType.CONSUME_ERROR, ErrorType.CONSUME_WARNING, ErrorType.ACKNOWLEDGE_ERROR, ErrorType.ACKNOWLEDGE_WARNING, ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR, ErrorType.BILLING_ERROR, ErrorType.USER_CANCELED, ErrorType.SERVICE_UNAVAILABLE, ErrorType.BILLING_UNAVAILABLE, ErrorType.ITEM_UNAVAILABLE, ErrorType.DEVELOPER_ERROR, ErrorType.ERROR, ErrorType.ITEM_ALREADY_OWNED, ErrorType.ITEM_NOT_OWNED -> {}
                    else -> {}
                }
            }
        })
    }

    private fun checkBillingStatus() {
        // Runs only while the stored flag is false. The Adapty profile arrives asynchronously, and
        // a failed result changes nothing.
        if (!TinyDB.getInstance(this).weeklyPurchased()) {
            Adapty.getProfile { result ->
                if (result is AdaptyResult.Success) {
                    val profile = result.value
                    // check the received profile structure to see if the desired access level is active
                    profile.subscriptions.values.forEach { sub ->
                        Log.e("isPurchase", ">2" + sub.isActive)
                        if (sub.isActive) isPurActive = true
                    }
                    // The "premium" access level is checked besides each subscription, and either
                    // one being active is enough.
                    if (profile.accessLevels["premium"] != null) {
                        if (profile.accessLevels["premium"]!!.isActive) {
                            Log.e("ispurchase", ">3" + profile.accessLevels["premium"]!!.isActive)
                            isPurActive = true
                        }
                    }
                    if (isPurActive) {
                        activatePremium()
                        Log.e("isSubActive", ">true")

                    } else {
                        desactivatePremium()
                        // With nothing active, the flag is cleared and paywalls for both
                        // placements are loaded ahead of use.
                        loadPaywall(MyConstants.PLACEMENT_DEFAULT)
                        loadPaywall(MyConstants.PLACEMENT_SPECIAL_OFFER)
                        Log.e("isSubActive", ">false")
                    }
                }
            }
        }
    }

    private fun checkSubscription() {
        // Premium is kept if at least one of the lifetime, weekly or yearly flags is true.
        if (!weeklySub && !yearlySub && !lifetimeInapp) {
            Log.e("purchaseproduct", ">not")
            desactivatePremium()
        } else {
            Log.e("purchaseproduct", ">purchase")
            activatePremium()
        }
    }

    companion object {
        /**
         * Compared in onActivityResult to decide whether to route onward.
         */
        var SUBSCRIPTION_REQUEST_CODE = 100
    }
}
