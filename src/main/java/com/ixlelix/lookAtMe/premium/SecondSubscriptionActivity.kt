/*
 * Shows a paywall offering a main subscription, a trial subscription and a one-time lifetime
 * purchase over a looping background video, and buys whichever offer is selected. The selected
 * product id lives in `purchaseable`. The offer buttons, the radios and the switch listener all
 * rewrite it, and the subscribe button passes it to the billing connector. onCreate wires the
 * views first and then builds the BillingConnector, whose listener fills in the price labels once
 * products arrive. On a non-empty purchase that listener stores a purchased flag, logs analytics
 * and revenue events, and restarts into MenuActivity. A remote config request decides whether the
 * close button is visible.
 */
package com.ixlelix.lookAtMe.premium

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.ixlelix.lookAtMe.MenuActivity
import com.ixlelix.lookAtMe.R
import com.ixlelix.lookAtMe.WebViewActivity
import com.ixlelix.lookAtMe.common.HttpUtility
import com.ixlelix.lookAtMe.databinding.ActivityPremiumSecondBinding
import com.ixlelix.lookAtMe.service.LoginService
import com.ixlelix.lookAtMe.utils.AdjustEventsLogger
import com.ixlelix.lookAtMe.utils.FirebaseUtils
import com.ixlelix.lookAtMe.utils.TinyDB
import com.ixlelix.lookAtMe.utils.Utils
import games.moisoni.google_iab.BillingConnector
import games.moisoni.google_iab.BillingEventListener
import games.moisoni.google_iab.enums.ErrorType
import games.moisoni.google_iab.enums.ProductType
import games.moisoni.google_iab.models.BillingResponse
import games.moisoni.google_iab.models.ProductInfo
import games.moisoni.google_iab.models.PurchaseInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SecondSubscriptionActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other use, which is why the rest of the class can
     * force-unwrap it.
     */
    var binding: ActivityPremiumSecondBinding? = null
    private var videoHolder: VideoView? = null
    /**
     * Product id handed to billingConnector.subscribe; it starts as the main deal, so tapping
     * subscribe without touching any offer buys the main subscription.
     */
    var purchaseable: String = FirebaseUtils.payWallMainDeal

    private lateinit var billingConnector: BillingConnector

    /**
     * Filled once in initBiling and given to the connector so it knows which ids to fetch as
     * subscriptions and which as one-time products.
     */
    private val subscriptionIds: MutableList<String> = arrayListOf()
    private val nonConsumeableIds: MutableList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumSecondBinding.inflate(layoutInflater)
        val view = binding!!.root
        setContentView(view)
        // The radios only mirror the selection, so taps are routed through the offer buttons
        // instead; lifetimeRadio becomes clickable again when setOnClickListener is called on it,
        // and that click is forwarded to lifeTimeBtn.
        binding!!.yearlyRadio.setClickable(false)
        binding!!.yearlyRadio.setFocusable(false)
        binding!!.freeTrialRadio.setClickable(false)
        binding!!.freeTrialRadio.setFocusable(false)
        binding!!.lifetimeRadio.setClickable(false)
        binding!!.lifetimeRadio.setFocusable(false)
        playBackgroundVideo()
        handleSwitchAndRadioClick()
        // Must run in onCreate because the subscribe click handler reads the lateinit
        // billingConnector, which would throw if a tap came before it was assigned.
        initBiling()
        setOnPremiumClickListener()
        setOnPrivacyPolicyClickListener()
        setOnTermsOfUseClickListener()
        setOnCloseClickListener()
        // Runs last and asynchronously, so the close button keeps its layout visibility until the
        // config response arrives.
        queryCloseButtonState()
    }

    private fun handleSwitchAndRadioClick() {
        // toogleButton does not select anything itself; performClick flips the switch, and
        // switchListener then applies the trial or main styling and id.
        binding!!.switchCompat.setOnCheckedChangeListener(switchListener)
        binding!!.toogleButton.setOnClickListener {
            binding!!.switchCompat.performClick()
        }
        binding!!.lifetimeRadio.setOnClickListener {
            binding!!.lifeTimeBtn.performClick()
        }
        binding?.yearlyBtn?.setOnClickListener {
            // Detach the switch listener so changing the switch state does not re-run it
            binding!!.switchCompat.setOnCheckedChangeListener(null)
            binding!!.switchCompat.isChecked = false
            binding?.freeTrialRadio?.setChecked(false)
            binding?.lifetimeRadio?.setChecked(false)
            binding?.yearlyRadio?.setChecked(true)
            binding?.toogleButton?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            binding?.trialBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            binding?.lifeTimeBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            binding?.yearlyBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_btn_bg)
            purchaseable = FirebaseUtils.payWallMainDeal
            binding!!.switchCompat.setOnCheckedChangeListener(switchListener)
        }
        // Mirrors yearlyBtn: it checks the switch while the listener is detached, then applies the
        // trial styling and id itself so the work is not done twice.
        binding?.trialBtn?.setOnClickListener {
            binding!!.switchCompat.setOnCheckedChangeListener(null)
            binding!!.switchCompat.isChecked = true
            binding?.yearlyRadio?.setChecked(false)
            binding?.lifetimeRadio?.setChecked(false)
            binding?.freeTrialRadio?.setChecked(true)
            binding?.toogleButton?.background = ContextCompat.getDrawable(this, R.drawable.offer_btn_bg)
            binding?.trialBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_btn_bg)
            binding?.yearlyBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            binding?.lifeTimeBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            purchaseable = FirebaseUtils.payWallTrialDeal
            binding!!.switchCompat.setOnCheckedChangeListener(switchListener)
        }
        // Leaves the switch untouched, so only the radios, backgrounds and purchaseable change
        // when lifetime is chosen.
        binding?.lifeTimeBtn?.setOnClickListener {
            binding?.yearlyRadio?.setChecked(false)
            binding?.freeTrialRadio?.setChecked(false)
            binding?.lifetimeRadio?.setChecked(true)
            binding?.lifeTimeBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_btn_bg)
            binding?.trialBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            binding?.yearlyBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            purchaseable = FirebaseUtils.payWallLifetimeDeal
        }
    }

    // Switch on selects the trial deal, switch off selects the main deal
    var switchListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        if (isChecked) {
            binding?.yearlyRadio?.setChecked(false)
            binding?.freeTrialRadio?.setChecked(true)
            purchaseable = FirebaseUtils.payWallTrialDeal
            binding?.toogleButton?.background = ContextCompat.getDrawable(this, R.drawable.offer_btn_bg)
            binding?.trialBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_btn_bg)
            binding?.yearlyBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
        } else {
            binding?.freeTrialRadio?.setChecked(false)
            binding?.yearlyRadio?.setChecked(true)
            purchaseable = FirebaseUtils.payWallMainDeal
            binding?.toogleButton?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            binding?.trialBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_normal_bgbtn_bg)
            binding?.yearlyBtn?.background = ContextCompat.getDrawable(this, R.drawable.offer_btn_bg)
        }
    }

    /**
     * The empty subscribe text marks a purchase flow in progress; restoring the label here
     * re-enables the button once the user returns from the billing screen.
     */
    override fun onResume() {
        super.onResume()
        binding!!.subscribe.setText(R.string.continue_subscription)
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initBiling() {
        // The guards keep the id lists from gaining duplicates if this runs more than once on the
        // same instance.
        if (subscriptionIds.isEmpty()) {
            subscriptionIds.add(FirebaseUtils.payWallMainDeal)
            subscriptionIds.add(FirebaseUtils.payWallTrialDeal)
        }
        if (nonConsumeableIds.isEmpty()) {
            nonConsumeableIds.add(FirebaseUtils.payWallLifetimeDeal)
        }

        // autoAcknowledge and autoConsume leave acknowledging and consuming purchases to the
        // library, and connect starts the connection whose results arrive later through the
        // listener set below.
        billingConnector = BillingConnector(this, getString(R.string.billing_hash))
            .setNonConsumableIds(nonConsumeableIds)
            .setSubscriptionIds(subscriptionIds)
            .autoAcknowledge()
            .autoConsume()
            .enableLogging()
            .connect()

        billingConnector.setBillingEventListener(object : BillingEventListener {
            override fun onProductsFetched(skuDetails: MutableList<out ProductInfo>) {
                val size = skuDetails.size
                // An empty product list only shows a toast, so the price labels keep their layout
                // text.
                if (size == 0) {
                    Toast.makeText(
                        this@SecondSubscriptionActivity,
                        "No Data Found!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    for (productInfo in skuDetails) {
                        Log.e("InLoop SKU Data", "Data" + Gson().toJson(productInfo))
                        if (productInfo.product == FirebaseUtils.payWallMainDeal) {
                            // Takes the last pricing phase of the first offer, which in Play
                            // Billing is the recurring price after any trial or intro phases; for
                            // example, a free P1W trial followed by P1Y uses the P1Y phase.
                            val subscriptionPeriod =
                                productInfo.getSubscriptionOfferDetails()[0].pricingPhases[productInfo.getSubscriptionOfferDetails()[0].pricingPhases.size - 1]
                                    .billingPeriod

                            // Billing periods are ISO 8601 durations; only one year, one month and
                            // one week are mapped, and any other period such as P3M is labelled
                            // "Weekly".
                            val duration = when (subscriptionPeriod) {
                                "P1Y" -> "Yearly"
                                "P1M" -> "Monthly"
                                "P1W" -> "Weekly"
                                else -> "Weekly"
                            }

                            val price =
                                productInfo.getSubscriptionOfferDetails()[0].pricingPhases[productInfo.getSubscriptionOfferDetails()[0].pricingPhases.size - 1]
                                    .formattedPrice

                            // For example, a formattedPrice of "$29.99" with period "P1Y" shows
                            // "$29.99/Yearly".
                            binding?.yearlyPriceTv?.text = "$price/$duration"
                        } else if (productInfo.product == FirebaseUtils.payWallTrialDeal) {
                            val weeklyPeriod =
                                productInfo.getSubscriptionOfferDetails()[0].pricingPhases[productInfo.getSubscriptionOfferDetails()[0].pricingPhases.size - 1]
                                    .billingPeriod

                            val duration = when (weeklyPeriod) {
                                "P1Y" -> "Yearly"
                                "P1M" -> "Monthly"
                                "P1W" -> "Weekly"
                                else -> "Weekly"
                            }

                            val weeklyPrice =
                                productInfo.getSubscriptionOfferDetails()[0].pricingPhases[productInfo.getSubscriptionOfferDetails()[0].pricingPhases.size - 1]
                                    .formattedPrice
                            binding?.trialPriceTv?.text = "$weeklyPrice/$duration"
                        } else if (productInfo.product == FirebaseUtils.payWallLifetimeDeal) {
                            // Lifetime is a one-time product, so its price comes from the one-time
                            // offer rather than from pricing phases.
                            val lifetimePrice = productInfo.oneTimePurchaseOfferFormattedPrice.toString()
                            binding?.lifetimePrice?.text = "$lifetimePrice/Lifetime"
                        }
                    }
                }
            }

            override fun onPurchasedProductsFetched(
                productType: ProductType,
                purchases: List<PurchaseInfo>
            ) {
            }

            override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
                // Any non-empty purchase list sets the weekly flag to true, whichever product was
                // bought, including lifetime.
                if (purchases.isEmpty()) {
                    TinyDB.getInstance(this@SecondSubscriptionActivity).setWeeklyPurchased(false)
                } else {
                    TinyDB.getInstance(this@SecondSubscriptionActivity).setWeeklyPurchased(true)
                    try {
                        for (purchaseInfo in purchases) {

                            // Only the main and trial products log events here; a lifetime
                            // purchase skips the loop body and goes straight to the restart.
                            if (purchaseInfo.product == FirebaseUtils.payWallMainDeal) {
                                FirebaseUtils.logEvent(this@SecondSubscriptionActivity, purchaseInfo.product)

                                // Price and currency come from the same last pricing phase used
                                // for the price label, so the revenue event reports the recurring
                                // price rather than a trial price.
                                val price = purchaseInfo.getProductInfo().getSubscriptionOfferDetails()[0].pricingPhases[purchaseInfo.getProductInfo().getSubscriptionOfferDetails()[0].pricingPhases.size - 1]
                                    .formattedPrice

                                val currency = purchaseInfo.getProductInfo().getSubscriptionOfferDetails()[0].pricingPhases[purchaseInfo.getProductInfo().getSubscriptionOfferDetails()[0].pricingPhases.size - 1]
                                    .priceCurrencyCode
                                // The first argument is a fixed event token that differs between
                                // the main and trial branches; the order id and purchase token tie
                                // the event to this purchase.
                                AdjustEventsLogger.adjustRevenueEvent(
                                    "9zigye",
                                    purchaseInfo.orderId,
                                    purchaseInfo.product,
                                    purchaseInfo.getProductInfo().name,
                                    price,
                                    currency,
                                    purchaseInfo.purchaseToken
                                )
                            } else if (purchaseInfo.product == FirebaseUtils.payWallTrialDeal) {
                                FirebaseUtils.logEvent(this@SecondSubscriptionActivity, purchaseInfo.product)

                                val price = purchaseInfo.getProductInfo().getSubscriptionOfferDetails()[0].pricingPhases[purchaseInfo.getProductInfo().getSubscriptionOfferDetails()[0].pricingPhases.size - 1]
                                    .formattedPrice

                                val currency = purchaseInfo.getProductInfo().getSubscriptionOfferDetails()[0].pricingPhases[purchaseInfo.getProductInfo().getSubscriptionOfferDetails()[0].pricingPhases.size - 1]
                                    .priceCurrencyCode

                                AdjustEventsLogger.adjustRevenueEvent(
                                    "no62kh",
                                    purchaseInfo.orderId,
                                    purchaseInfo.product,
                                    purchaseInfo.getProductInfo().name,
                                    price,
                                    currency,
                                    purchaseInfo.purchaseToken
                                )
                            }

                        }
                    } catch (e: Exception) {
                        // A failure while logging is only printed, so the restart below still runs
                        // after a successful purchase.
                        e.printStackTrace()
                    }
                    // Called once after the loop, not once per purchase.
                    restartApp()
                }

            }

            override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
            }

            override fun onPurchaseConsumed(purchase: PurchaseInfo) {
            }

            override fun onBillingError(billingConnector: BillingConnector, response: BillingResponse) {
                // Any billing error, including a user cancel, hides the spinner; the subscribe
                // text stays empty, blocking taps, until onResume restores it.
                binding!!.progressBar.visibility = View.INVISIBLE
                val errorType = response.errorType
                val debugMessage = response.debugMessage

                Log.e("Billing Err", "======================>$errorType=====>$debugMessage")
                when (response.errorType) {
                    ErrorType.CLIENT_NOT_READY,
                    ErrorType.CLIENT_DISCONNECTED,
                    ErrorType.CONSUME_ERROR,
                    ErrorType.CONSUME_WARNING,
                    ErrorType.ACKNOWLEDGE_ERROR,
                    ErrorType.ACKNOWLEDGE_WARNING,
                    ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR,
                    ErrorType.BILLING_ERROR,
                    ErrorType.USER_CANCELED,
                    ErrorType.SERVICE_UNAVAILABLE,
                    ErrorType.BILLING_UNAVAILABLE,
                    ErrorType.ITEM_UNAVAILABLE,
                    ErrorType.DEVELOPER_ERROR,
                    ErrorType.ERROR,
                    ErrorType.ITEM_ALREADY_OWNED,
                    ErrorType.ITEM_NOT_OWNED -> {
                    }

                    else -> {}
                }
            }
        })
    }

    private fun queryCloseButtonState() {
        // The request runs on the IO scheduler, and its result is delivered on the main thread
        // because the handlers touch views.
        HttpUtility.getInstance(this).create(
            LoginService::class.java
        ).getAppConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val enable =
                    java.lang.Boolean.parseBoolean(response.getAsJsonPrimitive("skipReg").asString)
                // skipReg true hides the close button, so the paywall can only be left by
                // purchasing or going back.
                binding!!.close.visibility = if (enable) View.GONE else View.VISIBLE
            }
            ) { throwable -> binding!!.close.visibility = View.GONE }
    }

    /**
     * The button's text doubles as a lock: clearing it before starting the flow makes a second tap
     * return early instead of launching a second purchase.
     */
    private fun setOnPremiumClickListener() {
        binding!!.subscribe.setOnClickListener {
            // Empty text means a purchase flow is already in progress
            if (binding!!.subscribe.getText().length == 0) {
                return@setOnClickListener
            }
            binding!!.subscribe.setText("")
            // Works for all three offers because purchaseable always holds the id chosen by the
            // last selection.
            billingConnector.subscribe(this@SecondSubscriptionActivity, purchaseable)
            // The spinner is hidden again only by onBillingError; a successful purchase leaves
            // this activity through restartApp instead.
            binding!!.progressBar.visibility = View.VISIBLE
        }
    }

    fun restartApp() {
        val intent = Intent(this, MenuActivity::class.java)
        startActivity(intent)
        // finishAffinity finishes this activity and the ones below it in the same task, so Back
        // from MenuActivity does not return to the paywall.
        finishAffinity()
    }

    private fun setOnTermsOfUseClickListener() {
        binding!!.termsOfUse.setOnClickListener {
            // Opens the terms page inside the app's own WebViewActivity, titled with the localized
            // string.
            startActivity(WebViewActivity.getIntent(
                this,
                getString(R.string.subscription_terms_of_use),
                "https://legal.example/Service_Terms.html"
            ))
        }
    }

    private fun setOnCloseClickListener() {
        // Only reachable when queryCloseButtonState has made the button visible.
        binding!!.close.setOnClickListener { finish() }
    }

    private fun setOnPrivacyPolicyClickListener() {
        binding!!.privacyPolicy.setOnClickListener {
            // Same pattern as the terms link, pointing at the privacy policy page.
            startActivity(WebViewActivity.getIntent(
                this,
                getString(R.string.subscription_privacy_policy),
                "https://legal.example/privacy-policy-apps.html"
            ))
        }
    }

    private fun playBackgroundVideo() {
        // A translucent window format lets the VideoView's surface blend with the views drawn over
        // it.
        window.setFormat(PixelFormat.TRANSLUCENT)
        videoHolder = findViewById(R.id.video_view_background)
        val video = Utils.getUriFromRawFile(this, R.raw.video_background_payment)
        videoHolder?.setVideoURI(video)
        // Starting on prepare and again on completion makes the raw video loop for as long as the
        // activity lives.
        videoHolder?.setOnPreparedListener { mp: MediaPlayer? -> videoHolder?.start() }
        videoHolder?.setOnCompletionListener { mp: MediaPlayer? -> videoHolder?.start() }
    }

    override fun onDestroy() {
        // Pausing playback before super.onDestroy stops the video while the view is still
        // attached.
        videoHolder!!.pause()
        super.onDestroy()
    }

    companion object {
        /**
         * Lets callers open the paywall without building the Intent themselves; a null context is
         * simply passed on to the Intent constructor.
         */
        fun getIntent(context: Context?): Intent {
            return Intent(context, SecondSubscriptionActivity::class.java)
        }
    }


}
