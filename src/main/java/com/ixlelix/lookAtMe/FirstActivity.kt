/*
 * Runs one of two paper-onboarding page sets. A swipe past the last page, Next on the last page,
 * and Skip all end in done. compareLikes is read once from the intent in onCreate and picks both
 * the page set and what done records. A first run also opens LaunchActivity, with a paywall on top
 * for users without the weekly purchase. The activity always finishes itself, so it never stays in
 * the back stack.
 */
package com.ixlelix.lookAtMe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ixlelix.lookAtMe.AdManager.AdsManager
import com.ixlelix.lookAtMe.common.PreferencesUtility
import com.ixlelix.lookAtMe.databinding.OnboardingMainLayoutBinding
import com.ixlelix.lookAtMe.paywall.MyConstants
import com.ixlelix.lookAtMe.paywall.PaywallUi
import com.ixlelix.lookAtMe.utils.TinyDB
import com.ramotion.paperonboarding.PaperOnboardingEngine
import com.ramotion.paperonboarding.PaperOnboardingPage

/**
 * The onboarding pages (paper-onboarding), with Next and Skip. On a first run its end records that the
 * first view was shown and goes on to LaunchActivity, with the special-offer paywall over it unless the
 * user is premium. Started with INTENT_COMPARE_LIKES it shows the compare-likes pages, records that they
 * were shown and finishes.
 */
class FirstActivity : BaseActivity() {

    /**
     * Set from the intent in onCreate before the engine is built. done reads it to choose which
     * preference to write and whether to open further screens.
     */
    private var compareLikes = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = OnboardingMainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        compareLikes = intent.getBooleanExtra(INTENT_COMPARE_LIKES, false)

        // The nested Engine subclass is used instead of the library class so the Next button can
        // reach the page step.
        val engine = Engine(binding.onboardingRootView, if (compareLikes) compareLikesPages() else firstViewPages(), this)
        // Swiping past the last page ends the onboarding, as Next on the last page does.
        engine.setOnRightOutListener { done() }
        // Next steps forward the way a left swipe does. Ending the onboarding is left to the
        // engine's right-out listener set above.
        binding.onboardingNextBtn.setOnClickListener { engine.next() }
        binding.onboardingTxtSkip.setOnClickListener { done() }
        AdsManager.showBanner(this, binding.bannerContainer)
    }

    private fun firstViewPages() = arrayListOf(
        page(R.string.onboarding_title_followers, R.string.onboarding_desc_followers, R.color.onboarding_bg_followers, R.drawable.onboarding_icon_followers),
        page(R.string.onboarding_title_posts, R.string.onboarding_desc_posts, R.color.onboarding_bg_posts, R.drawable.onboarding_icon_posts),
        page(R.string.onboarding_title_stories, R.string.onboarding_desc_stories, R.color.onboarding_bg_stories, R.drawable.onboarding_icon_stories)
    )

    private fun compareLikesPages() = arrayListOf(
        page(R.string.header_compare_like_title, R.string.compare_likes_first_message, R.color.onboarding_bg_posts, R.drawable.ic_like),
        page(R.string.header_compare_like_title, R.string.compare_likes_second_message, R.color.onboarding_bg_followers, R.drawable.ic_like)
    )

    /**
     * The colour resource is resolved to a colour value here because the page takes a colour, not
     * a resource id. The same drawable id is passed for both icon arguments.
     */
    private fun page(title: Int, description: Int, color: Int, icon: Int) =
        PaperOnboardingPage(getString(title), getString(description), ContextCompat.getColor(this, color), icon, icon)

    private fun done() {
        // done can be reached more than once, for example when Skip is tapped twice before finish
        // takes effect. This guard keeps the preference write and the activity launches from
        // running again.
        if (isFinishing) return
        if (compareLikes) {
            PreferencesUtility.setDisplayCompareLikesInfo(this)
        } else {
            PreferencesUtility.setDisplayFirstView(this)
            // Users with the weekly purchase go straight to LaunchActivity without the
            // special-offer paywall.
            if (TinyDB.getInstance(this).weeklyPurchased()) {
                startActivity(Intent(this, LaunchActivity::class.java))
            } else {
                // startActivities builds a two-screen stack with PaywallUi on top. Closing the
                // paywall lands on LaunchActivity instead of leaving the app.
                startActivities(
                    arrayOf(
                        Intent(this, LaunchActivity::class.java),
                        Intent(this, PaywallUi::class.java)
                            .putExtra(MyConstants.PAYWALL_TYPE, MyConstants.PLACEMENT_SPECIAL_OFFER)
                    )
                )
            }
        }
        // Runs in both modes. In compare-likes mode this returns to whichever screen started the
        // onboarding.
        finish()
    }

    /** The library's engine, with its page step (as a left swipe does) open to the Next button. */
    private class Engine(root: View, pages: ArrayList<PaperOnboardingPage>, context: Context) :
        PaperOnboardingEngine(root, pages, context) {
        /**
         * Gives the outer activity access to the engine's own page step. The argument false
         * selects the direction a left swipe uses.
         */
        fun next() = toggleContent(false)
    }

    companion object {
        /**
         * Key of a boolean extra. When the extra is absent, the first-run pages are shown.
         */
        const val INTENT_COMPARE_LIKES = "INTENT_COMPARE_LIKES"
    }
}
