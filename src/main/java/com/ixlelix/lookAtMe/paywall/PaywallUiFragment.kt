/*
 * Renders an Adapty paywall in an AdaptyPaywallView and reacts to its purchase, restore, selection
 * and action events. PaywallUi creates it with newInstance, which fills the paywall, products,
 * configuration and source fields; onViewCreated then builds an event listener and shows the
 * paywall once system bar insets arrive. On success the listener saves the purchased state in
 * TinyDB, and it reports events through QuimeraInit only while the activity is attached and
 * online, sending reporting exceptions to Crashlytics. The companion flag isBuyDialogOpened is set
 * when a purchase starts and cleared on cancel, and the activity's back handler reads it.
 */
package com.ixlelix.lookAtMe.paywall

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.ui.listeners.AdaptyUiTagResolver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlelix.lookAtMe.R
import com.ixlelix.lookAtMe.common.HttpUtility
import com.ixlelix.lookAtMe.utils.QuimeraInit
import com.ixlelix.lookAtMe.utils.SubscriptionItem
import com.ixlelix.lookAtMe.utils.TinyDB
import com.ixlelix.lookAtMe.utils.onReceiveSystemBarsInsets

/**
 * The layout root must be an AdaptyPaywallView, or onViewCreated shows nothing.
 */
class PaywallUiFragment : Fragment(R.layout.fragment_paywall_ui) {

    /**
     * Filled only by newInstance; an instance built any other way keeps these null and empty, and
     * onViewCreated returns early.
     */
    private var paywall: AdaptyPaywall? = null
    private var viewConfiguration: AdaptyUI.LocalizedViewConfiguration? = null
    private var products: List<AdaptyPaywallProduct> = emptyList()
    /**
     * Source screen name; inside this class it is read only in the Close action branch.
     */
    var from: String =""


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val paywallView = view as? AdaptyPaywallView ?: return

        // Both guards return without rendering, so a missing configuration or paywall leaves a
        // blank view.
        val viewConfig = viewConfiguration ?: return
        paywall ?: return

        // Every override except onRestoreSuccess calls the super implementation before its own
        // work.
        val listener = object : AdaptyUiDefaultEventListener() {
            override fun onPurchaseFinished(
                purchaseResult: AdaptyPurchaseResult,
                product: AdaptyPaywallProduct,
                context: Context
            ) {
                super.onPurchaseFinished(purchaseResult, product, context)

                when (purchaseResult) {
                    AdaptyPurchaseResult.UserCanceled -> {
                        // Clearing the flag makes the next back press move the task to the
                        // background again instead of finishing.
                        isBuyDialogOpened = false
                        Log.e("paywallresult","AdaptyPurchaseResult.UserCanceled")
                        // Reporting runs only when attached and online, and a reporting failure is
                        // caught and recorded so it can't escape the SDK callback.
                        if (activity != null && HttpUtility.isOnline(activity)) {
                            try {
                                QuimeraInit.userCancelBilling(context)
                            }catch (ex:Exception){
                                ex.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(ex)
                            }
                        }
                    }
                    AdaptyPurchaseResult.Pending -> {
                        // Pending is only logged, so isBuyDialogOpened stays true.
                        Log.e("paywallresult","AdaptyPurchaseResult.Pending")

                    }
                    is AdaptyPurchaseResult.Success -> {
                        Log.e("paywallresult","AdaptyPurchaseResult.Success")
                        if (activity != null && HttpUtility.isOnline(activity)) {
                            // The purchased flag is saved before reporting, so it persists even if
                            // reporting throws.
                            TinyDB.getInstance(activity).setWeeklyPurchased(true)
                            try
                            {
                                val purchase = purchaseResult.purchase
                                // The purchase object can be null, and in that case nothing is
                                // reported.
                                if (purchase != null) {
                                    QuimeraInit.userPurchased_adapty(context, purchase)
                                }
                                Log.e("paywallresult","try Success")
                            }
                            catch (ex:Exception)
                            {
                                Log.e("paywallresult","catch.Success ${ex.message}")
                                ex.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(ex)
                            }
                        }
                    }
                }
            }

            override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {
                Log.e("paywallresult","onRestoreSuccess")
                // Only an active "premium" access level counts; a restore without it changes
                // nothing.
                if (profile.accessLevels["premium"]?.isActive == true) {
                    TinyDB.getInstance(activity).setWeeklyPurchased(true)
                    activity?.let {
                    }
                }
            }

            override fun onProductSelected(product: AdaptyPaywallProduct, context: Context) {
                super.onProductSelected(product, context)
                Log.e("paywallresult","onProductSelected")
                if (activity != null && HttpUtility.isOnline(activity)) {
                    try{
                        // Product details are reported on selection as well as when a purchase
                        // starts.
                        QuimeraInit.sendSkuDetails(context, SubscriptionItem(product.productDetails))
                    }catch (ex:Exception){
                        ex.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            }

            override fun onPurchaseFailure(
                error: AdaptyError,
                product: AdaptyPaywallProduct,
                context: Context
            ) {
                super.onPurchaseFailure(error, product, context)
                Log.e("paywallresult","onPurchaseFailure")
                // The toast needs an attached activity, and it is shown even offline; only the
                // billing error report depends on connectivity.
                if (activity != null) {
                    if (HttpUtility.isOnline(activity)) {
                        try {
                            QuimeraInit.billingError(context)
                        }catch (ex:Exception){
                            ex.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                    }
                    Toast.makeText(activity, "something went wrong", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
                super.onActionPerformed(action, context)
                Log.e("paywallresult","onActionPerformed:")

                when (action) {
                    AdaptyUI.Action.Close -> {
                        from.contains("splash")
                    }
                    else -> {}
                }
            }

            override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {
                super.onPurchaseStarted(product, context)
                // Set before reporting, so the back handler sees the purchase flow as open even if
                // reporting fails.
                isBuyDialogOpened = true
                Log.e("paywallresult","onPurchaseStarted:")

                if (activity != null && HttpUtility.isOnline(activity)) {
                    try{
                        QuimeraInit.sendSkuDetails(context, SubscriptionItem(product.productDetails))
                    }catch (ex:Exception){
                        ex.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            }
        }

        // Rendering waits for the insets callback, and then the configuration, products and
        // listener are passed in together.
        paywallView.onReceiveSystemBarsInsets {
            val customTags = mapOf("USERNAME" to "Bruce", "CITY" to "Spain")
            paywallView.showPaywall(
                viewConfiguration = viewConfig,
                products = products,
                eventListener = listener,
                tagResolver = AdaptyUiTagResolver { tag -> customTags[tag] },
            )
        }

    }

    companion object {

        /**
         * Lives in the companion, so it is shared by every instance and outlives any single
         * fragment; nothing here resets it when a new paywall opens.
         */
        var isBuyDialogOpened : Boolean = false

        /**
         * Sets fields directly on a new instance, so the values exist only in that object and
         * aren't saved with fragment state.
         */
        fun newInstance(
            paywall: AdaptyPaywall,
            products: List<AdaptyPaywallProduct>,
            viewConfig: AdaptyUI.LocalizedViewConfiguration,
            fromScreen :String
        ) = PaywallUiFragment().apply {
            this.paywall = paywall
            this.products = products
            this.viewConfiguration = viewConfig
            this.from = fromScreen
        }
    }
}
