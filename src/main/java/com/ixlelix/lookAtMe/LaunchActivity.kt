/*
 * Checks the stored login pk before inflating anything, so a signed-in user is forwarded to
 * MenuActivity without the launch screen being drawn. Anyone else gets a ViewPager whose three
 * fixed pages come from LaunchPagesAdapter, plus a button that opens LoginActivity.
 */
package com.ixlelix.lookAtMe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixlelix.lookAtMe.databinding.ViewPagerLaunchBinding

/**
 * The screen every start ends on. A signed-in user goes on to MenuActivity; anyone else sees the launch
 * pages and a sign-in button that opens LoginActivity.
 */
class LaunchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginPk = getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE).getString("PREF_LOGIN_PK", "")
        // isNullOrEmpty covers both the missing key (the default "") and a stored null. finish
        // keeps this screen out of the back stack, and return stops setContentView from running on
        // a finishing activity.
        if (!loginPk.isNullOrEmpty()) {
            startActivity(Intent(this, MenuActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_launch)
        findViewById<ViewPager>(R.id.launch_view_pager).adapter = LaunchPagesAdapter()
        findViewById<Button>(R.id.launch_btn_sign_in).setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    private inner class LaunchPagesAdapter : PagerAdapter() {
        /**
         * Each row holds a title string, a description string and a drawable, at the indexes 0, 1
         * and 2 that instantiateItem reads.
         */
        private val pages = arrayOf(
            intArrayOf(R.string.onboarding_title_followers, R.string.onboarding_desc_followers, R.drawable.onboarding_icon_followers),
            intArrayOf(R.string.onboarding_title_posts, R.string.onboarding_desc_posts, R.drawable.onboarding_icon_posts),
            intArrayOf(R.string.onboarding_title_stories, R.string.onboarding_desc_stories, R.drawable.onboarding_icon_stories)
        )

        override fun getCount() = pages.size

        /**
         * The page's root view is itself the key that instantiateItem returns, so an identity
         * comparison is enough.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page is inflated without attaching so that the single addView below is the only
            // add. PagerAdapter expects instantiateItem to add its view itself.
            val page = ViewPagerLaunchBinding.inflate(layoutInflater, container, false)
            page.viewPagerLaunchTxtTitle.setText(pages[position][0])
            page.viewPagerLaunchTxtDescription.setText(pages[position][1])
            page.viewPagerLaunchImg.setImageResource(pages[position][2])
            container.addView(page.root)
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // item is the root view that instantiateItem returned, so the cast always holds.
            container.removeView(item as View)
        }
    }
}
