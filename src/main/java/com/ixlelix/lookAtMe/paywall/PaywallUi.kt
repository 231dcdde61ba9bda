/*
 * Shows an Adapty paywall for the placement named in the launching intent, and closes the whole
 * task when it can't. onCreate checks connectivity, reads the placement and the source screen,
 * then calls loadPaywall. loadPaywall uses the paywall, products and view configuration held in
 * MyConstants when they are there; otherwise loadPaywallOnline fetches them through three nested
 * callbacks behind a spinner. Both paths end in presentPaywall, which lays PaywallUiFragment over
 * the window content. The back handler reads the fragment's shared isBuyDialogOpened flag to
 * choose between finishing and going to the background.
 */
package com.ixlelix.lookAtMe.paywall

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.ixlelix.lookAtMe.R
import com.ixlelix.lookAtMe.common.HttpUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaywallUi : AppCompatActivity() {

    /**
     * Created lazily, so a dialog exists only once the online path first touches it;
     * loadPaywallOnline makes it non-cancelable before showing it.
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this) }
    /**
     * Placement id sent to Adapty; onCreate replaces it with the intent extra when one is given.
     */
    var paywallType: String = MyConstants.PLACEMENT_DEFAULT
    /**
     * Name of the opening screen, forwarded unchanged to the fragment.
     */
    var from: String =""

    /**
     * Set to true only for the special-offer placement.
     */
    var isFromOnBoarding = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_main_paywal)
        // Registered with this activity as lifecycle owner and enabled from the start, so it takes
        // over the default back behavior.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.e("paywallresult","handleOnBackPressed")
                CoroutineScope(Dispatchers.IO).launch {
                    // Once a purchase has started and not been cancelled, back closes the
                    // activity; otherwise the task only moves to the background and the paywall
                    // stays open.
                    if (PaywallUiFragment.isBuyDialogOpened) finish() else
                        moveTaskToBack(true)

                }
            }
        })

        // finishAffinity closes this activity and those below it in the task, and the return skips
        // loading and the window flags.
        if (!HttpUtility.isOnline(this)) {
            Toast.makeText(applicationContext, getString(R.string.message_no_internet), Toast.LENGTH_SHORT).show()
            finishAffinity()
            return
        }
        val extra = intent.getStringExtra(MyConstants.PAYWALL_TYPE)
        paywallType = extra ?: MyConstants.PLACEMENT_DEFAULT
        // A missing extra gives a null String?, and toString turns it into the text "null", so
        // from is never left empty on this path.
        from = (intent.getStringExtra("from") as String?).toString()
        if(paywallType.equals(MyConstants.PLACEMENT_SPECIAL_OFFER))
        {
            isFromOnBoarding=true
        }
        loadPaywall()
        (window)?.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
    }

    /**
     * For the default and special-offer placements, a non-null cached config is taken to mean the
     * cached paywall and products are set as well, which the !! operators assert. Any other
     * placement always loads online.
     */
    private fun loadPaywall() {
        if (paywallType == MyConstants.PLACEMENT_DEFAULT)
        {
            if (MyConstants.adapty_config_default != null) {
                presentPaywall(
                    MyConstants.adapty_paywall_default!!,
                    MyConstants.adapty_product_default!!,
                    MyConstants.adapty_config_default!!
                )
            }
            else
            {
                loadPaywallOnline()
            }
        }
        else if (paywallType == MyConstants.PLACEMENT_SPECIAL_OFFER)
        {

            if (MyConstants.adapty_config_special_offer != null) {
                presentPaywall(
                    MyConstants.adapty_paywall_special_offer!!,
                    MyConstants.adapty_product_special_offer!!,
                    MyConstants.adapty_config_special_offer!!
                )
            }
            else
            {
                loadPaywallOnline()
            }
        }
        else
        {
            loadPaywallOnline()
        }
    }

    /**
     * Each step starts only in the success branch of the step before it: paywall, then its
     * products, then the view configuration. Every error branch hides the spinner, logs, closes
     * the task and shows a toast.
     */
    private fun loadPaywallOnline() {
        progressDialog.setCancelable(false)
        progressDialog.show()
        Adapty.getPaywall(paywallType) { result ->
            when (result) {
                is AdaptyResult.Error -> {
                    // The isShowing and isFinishing checks, plus the catch, stop a dismiss from
                    // failing while the activity is going away.
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        try {
                            if (!isFinishing) {
                                progressDialog!!.dismiss()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    Log.e("paywallUiError", "paywall>" + result.error.message)

                    finishAffinity()
                    // Only this first error toast includes the SDK error message.
                    Toast.makeText(this, "something went wrong" + result.error.message, Toast.LENGTH_SHORT).show()
                }
                is AdaptyResult.Success -> {
                    val paywallValue = result.value

                    Adapty.getPaywallProducts(paywallValue) { productsResult ->
                        when (productsResult) {
                            is AdaptyResult.Error -> {
                                if (progressDialog != null && progressDialog!!.isShowing) {
                                    try {
                                        if (!isFinishing) {
                                            progressDialog!!.dismiss()
                                        }
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                                Log.e("paywallUiError", "product>" + productsResult.error)
                                finishAffinity()
                                Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show()
                            }
                            is AdaptyResult.Success -> {
                                val products = productsResult.value

                                // The spinner is hidden before the result is checked, so it goes
                                // away for both success and error.
                                AdaptyUI.getViewConfiguration(paywallValue) { result ->
                                    if (progressDialog != null && progressDialog!!.isShowing) {
                                        try {
                                            if (!isFinishing) {
                                                progressDialog!!.dismiss()
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                    when (result) {
                                        is AdaptyResult.Error -> {
                                            if (progressDialog != null && progressDialog!!.isShowing) {
                                                try {
                                                    if (!isFinishing) {
                                                        progressDialog!!.dismiss()
                                                    }
                                                } catch (ex: Exception) {
                                                    ex.printStackTrace()
                                                }
                                            }
                                            Log.e("paywallUiError", "config>" + result.error.message)
                                            finishAffinity()
                                            Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show()
                                        }
                                        is AdaptyResult.Success -> {
                                                // The same entry point the cached path uses, so both
                                                // sources render the same way.
                                                presentPaywall(
                                                    paywallValue,
                                                    products,
                                                    result.value
                                                )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun presentPaywall(
        paywall: AdaptyPaywall,
        products: List<AdaptyPaywallProduct>,
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration
    ) {
        // The fragment gets its data through newInstance, which puts it in fields rather than in
        // an arguments bundle.
        val paywallFragment : PaywallUiFragment = PaywallUiFragment.newInstance(paywall, products, viewConfiguration,from)
        // The fragment is added on top of android.R.id.content and uses slide animations for
        // enter, exit and pop. commitAllowingStateLoss lets the commit run from an SDK callback
        // after state is saved, at the cost of the transaction being dropped if state is later
        // restored.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
            .addToBackStack(null)
            .add(android.R.id.content, paywallFragment)
            .commitAllowingStateLoss()
    }
}
