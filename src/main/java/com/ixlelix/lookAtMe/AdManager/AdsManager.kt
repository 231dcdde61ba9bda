/*
 * Holds app-wide ad and coin state in one singleton and offers ad entry points that do not load
 * any ads. Interstitial calls run onSuccess at once and never run onFailed. The banner container
 * is hidden, and the rewarded-video call runs no callback. Coin spending reads and writes the
 * stored total in TinyDB under the key "total_get_coins".
 */
package com.ixlelix.lookAtMe.AdManager

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.FrameLayout

import com.ixlelix.lookAtMe.utils.TinyDB

object AdsManager {

        fun loadInter(context: Activity, onSuccess: () -> Unit, onFailed: () -> Unit) {
            onSuccess.invoke()
        }

        fun showInter(context: Activity, onSuccess: () -> Unit, onFailed: () -> Unit) {
            onSuccess.invoke()
        }

        fun showInters(context: Context, onSuccess: () -> Unit, onFailed: () -> Unit) = onSuccess.invoke()

        fun showBanner(context: Activity, bannerContainer: FrameLayout) {
            // GONE, unlike INVISIBLE, makes the container take up no layout space.
            bannerContainer.visibility = View.GONE
        }

        @Suppress("DEPRECATION")
        private fun checkConnection(context: Activity): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
            // A null active network counts as offline; otherwise the result is whether that
            // network reports itself connected.
            return activeNetwork != null && activeNetwork.isConnected()
        }

        fun showRewardedVideo(
        context: Context,
        onSuccess: () -> Unit,
        onFailed: () -> Unit,
        onReward: () -> Unit
    ) {
    }

    // Deducts the required coins from the stored total, never going below zero
    fun manageCoins(context: Context) {
            var total = TinyDB.getInstance(context).getInt("total_get_coins")
            // With Required_Coin at 100, a total of 250 becomes 150, while 60 becomes 0 rather
            // than -40.
            if (total >= Required_Coin) {
                total -= Required_Coin
            } else {
                total = 0
            }
            TinyDB.getInstance(context).putInt("total_get_coins", total)
        }

        /**
         * This is mutable, so the cost read by manageCoins can change at runtime.
         */
        var Required_Coin = 100

        fun checkTap(activity: Context): Boolean {
            return false
        }


    var IS_INTER_SHOWING = false

    var activityStarted = false

    var lastAd = "unknown"
    var lastNetwork = "unknown"
    }
