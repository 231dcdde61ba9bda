/*
 * Shows a subscription paywall over a looping background video, reads the plan's price from Play
 * Billing and starts the purchase flow when the subscribe button is tapped. onCreate binds the
 * views, builds and connects a BillingConnector in initBiling, then attaches the click listeners;
 * the views are dereferenced with !!, so they must be looked up first. A billing listener fills
 * the pricing label once products arrive. A completed purchase sets the purchased flag in TinyDB
 * and relaunches the app at MenuActivity.
 */
package com.ixlelix.lookAtMe

import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.ixlelix.lookAtMe.utils.AppConstants
import com.ixlelix.lookAtMe.utils.TinyDB
import com.ixlelix.lookAtMe.utils.Utils
import games.moisoni.google_iab.BillingConnector
import games.moisoni.google_iab.BillingEventListener
import games.moisoni.google_iab.enums.ErrorType
import games.moisoni.google_iab.enums.ProductType
import games.moisoni.google_iab.models.BillingResponse
import games.moisoni.google_iab.models.ProductInfo
import games.moisoni.google_iab.models.PurchaseInfo
import games.moisoni.google_iab.models.SubscriptionOfferDetails

class SubscriptionActivityNew : AppCompatActivity() {

    /**
     * Product IDs handed to the connector; initBiling fills it with the single PRICE_PLAN entry.
     */
    private val subscriptionIds = ArrayList<String>()

    var progressBar: ProgressBar? = null
    private var videoHolder: VideoView? = null
    var subscribeButton: Button? = null
    var pricing: TextView? = null

    var termsOfUse: TextView? = null
    var privacyPolicy: TextView? = null
    var close: ImageView? = null

    private var bFromWhere: Boolean = false

    /**
     * Assigned in initBiling, which onCreate runs before the subscribe listener exists, so a tap
     * never reaches it uninitialised.
     */
    private lateinit var billingConnector: BillingConnector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_new)

        pricing = findViewById(R.id.pricing)
        subscribeButton = findViewById(R.id.subscribe)
        progressBar = findViewById(R.id.progressBar)
        termsOfUse = findViewById(R.id.termsOfUse)
        privacyPolicy = findViewById(R.id.privacyPolicy)

        close = findViewById(R.id.close)

        // Billing is set up before the listeners so that a subscribe tap always has a connector to
        // call.
        initBiling()
        playBackgroundVideo()
        setOnPremiumClickListener()
        setOnPrivacyPolicyClickListener()
        setOnTermsOfUseClickListener()
        setOnCloseClickListener()
    }

    /**
     * The outcome of the purchase flow arrives later through onProductsPurchased or
     * onBillingError, not here.
     */
    private fun setOnPremiumClickListener() {
        subscribeButton!!.setOnClickListener { view ->
            billingConnector.subscribe(this@SubscriptionActivityNew, AppConstants.PRICE_PLAN)
        }
    }

    private fun setOnPrivacyPolicyClickListener() {
        privacyPolicy!!.setOnClickListener { view ->
            startActivity(
                WebViewActivity.getIntent(
                    this@SubscriptionActivityNew,
                    getString(R.string.subscription_privacy_policy),
                    "https://app-vendor.example/privacy-policy-apps.html"
                )
            )
        }
    }

    private fun setOnTermsOfUseClickListener() {
        termsOfUse!!.setOnClickListener { view ->
            startActivity(
                WebViewActivity.getIntent(
                    this@SubscriptionActivityNew,
                    getString(R.string.subscription_terms_of_use),
                    "https://app-vendor.example/Service_Terms.html"
                )
            )
        }
    }

    private fun setOnCloseClickListener() {
        close!!.setOnClickListener { view -> finish() }
    }

    /**
     * The window is made translucent before the video is loaded, and the completion listener
     * restarts playback, so the raw clip loops for as long as the screen is open.
     */
    private fun playBackgroundVideo() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        videoHolder = findViewById(R.id.video_view_background)

        val videoUri: Uri = Utils.getUriFromRawFile(this, R.raw.video_background_payment)
        videoHolder!!.setVideoURI(videoUri)
        // Playback starts only once the player reports it is prepared.
        videoHolder!!.setOnPreparedListener { player -> videoHolder!!.start() }
        videoHolder!!.setOnCompletionListener { player -> videoHolder!!.start() }
    }

    override fun onDestroy() {
        videoHolder!!.pause()
        super.onDestroy()
    }

    /**
     * Runs every time the screen returns to the foreground, including after the purchase dialog
     * closes, so the label and the hidden progress bar are reset each time.
     */
    override fun onResume() {
        super.onResume()
        subscribeButton!!.setText(R.string.continue_subscription)
        progressBar!!.visibility = View.GONE
    }

    /**
     * The premium state is a single boolean in TinyDB; the rest of the app reads it there rather
     * than from the billing library.
     */
    private fun activatePremium() {
        TinyDB.getInstance(this@SubscriptionActivityNew).setWeeklyPurchased(true)
    }

    private fun desactivatePremium() {
        TinyDB.getInstance(this@SubscriptionActivityNew).setWeeklyPurchased(false)
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so Back from
     * MenuActivity cannot lead back to the paywall.
     */
    fun restartApp() {
        val intent = Intent(this, MenuActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    private fun initBiling() {
        // The guard keeps PRICE_PLAN from being added twice if this method runs again on the same
        // instance.
        if (subscriptionIds.isEmpty()) {
            subscriptionIds.add(AppConstants.PRICE_PLAN)
        }

        // With autoAcknowledge and autoConsume, the connector handles acknowledgement and
        // consumption itself, which is why the matching callbacks below are empty.
        billingConnector = BillingConnector(
            this,
            getString(R.string.billing_hash)
        )
            .setSubscriptionIds(subscriptionIds)
            .autoAcknowledge()
            .autoConsume()
            .enableLogging()
            .connect()


        billingConnector.setBillingEventListener(object : BillingEventListener {
            override fun onProductsFetched(skuDetails: List<ProductInfo>) {
                if (skuDetails.isNotEmpty()) {
                    // Every fetched product is logged as JSON, but only the one matching
                    // PRICE_PLAN changes the UI.
                    for (productInfo in skuDetails) {
                        Log.e("InLoop SKU Data", "Data" + Gson().toJson(productInfo))
                        if (productInfo.getProduct() == AppConstants.PRICE_PLAN) {
                            // The last pricing phase of the first offer holds the regular price
                            val pricingPhasesList = productInfo.subscriptionOfferDetails[0].pricingPhases
                            // For example, if the first offer has phases [free trial, 12.99 per
                            // year], size 2 selects index 1, so the label reads the free-trial
                            // text followed by the per_year string filled with 12.99.
                            val price = pricingPhasesList[pricingPhasesList.size - 1].formattedPrice
                            val subscriptionPrice =
                                getString(R.string.enjoy_free_trail) + " " + getString(R.string.per_year, price)
                            // This runs in a callback after onCreate, so the label is checked
                            // before it is written.
                            if (pricing != null) pricing!!.text = subscriptionPrice
                        }
                    }
                } else {
                    // An empty product list usually means PRICE_PLAN was not returned by the
                    // store, and the user only sees a short toast.
                    Toast.makeText(this@SubscriptionActivityNew, "No Data Found!", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // Any non-empty list counts as premium; the products in it are not checked against
            // PRICE_PLAN.
            override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
                if (purchases.isNotEmpty()) {
                    activatePremium()
                    restartApp()
                } else {
                    // An empty result clears the flag, so the stored state follows the latest
                    // purchase callback.
                    desactivatePremium()
                }


            }

            override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
            }

            override fun onPurchaseConsumed(purchase: PurchaseInfo) {
            }

            // Each error is written to the log with its type and the library's debug message.
            override fun onBillingError(billingConnector: BillingConnector, response: BillingResponse) {

                val errorType = response.errorType
                val debugMessage = response.debugMessage


                Log.e("Billing Err",
                    "======================>" + errorType + "=====>" + debugMessage
                )
                // Errors are only logged; no error type gets further handling
                when (response.errorType) {
                    ErrorType.CLIENT_NOT_READY -> {
                    }

                    ErrorType.CLIENT_DISCONNECTED -> {
                    }

                    ErrorType.CONSUME_ERROR -> {
                    }

                    ErrorType.CONSUME_WARNING -> {
                    }

                    ErrorType.ACKNOWLEDGE_ERROR -> {
                    }

                    ErrorType.ACKNOWLEDGE_WARNING -> {
                    }

                    ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR -> {
                    }

                    ErrorType.BILLING_ERROR -> {
                    }

                    ErrorType.USER_CANCELED -> {
                    }

                    ErrorType.SERVICE_UNAVAILABLE -> {
                    }

                    ErrorType.BILLING_UNAVAILABLE -> {
                    }

                    ErrorType.ITEM_UNAVAILABLE -> {
                    }

                    ErrorType.DEVELOPER_ERROR -> {
                    }

                    ErrorType.ERROR -> {
                    }

                    ErrorType.ITEM_ALREADY_OWNED -> {
                    }

                    ErrorType.ITEM_NOT_OWNED -> {
                    }

                    else -> {
                    }
                }
            }

            // Nothing is done with purchases the user already owns, so opening this screen does
            // not restore the flag from existing subscriptions.
            override fun onPurchasedProductsFetched(
                productType: ProductType,
                purchases: List<PurchaseInfo>
            ) {

            }


        })
    }


}
