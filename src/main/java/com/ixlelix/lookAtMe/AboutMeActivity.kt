/*
 * Shows an about screen whose text is four description strings joined in one TextView, and scrolls
 * it down by itself when the text is taller than its ScrollView. A one-time pre-draw listener
 * starts the scroll once sizes are known. A handler then moves the view a pixel at a time until
 * onDestroy clears the handler. The close icon finishes the activity.
 */
package com.ixlelix.lookAtMe

import android.os.Bundle
import android.os.Handler
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class AboutMeActivity : AppCompatActivity() {

    private lateinit var scrollingText: TextView
    private lateinit var scrollView: ScrollView
    private lateinit var close: ImageView
    /**
     * Shared by startTextScrolling, which posts the repeating scroll, and onDestroy, which removes
     * it.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_me)

        scrollingText = findViewById(R.id.scrollingText)
        scrollView = findViewById(R.id.scroll_view)
        close = findViewById(R.id.close)

        val welcome = getString(R.string.app_description_welcome)
        val key_features = getString(R.string.app_description_key_features)
        val premium_features = getString(R.string.app_description_premium_features)
        val elevate_experience = getString(R.string.app_description_elevate_experience)
        // The parts are joined with no separator, so any spacing between them has to come from the
        // string resources.
        val combinedString = welcome + key_features+premium_features+elevate_experience
        scrollingText.text = combinedString

        // Wait for the text to be laid out
        scrollingText.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener first means scrolling starts once, not on every later
                // frame, which would stack more runnables.
                scrollingText.viewTreeObserver.removeOnPreDrawListener(this)
                startTextScrolling()
                // Returning true lets this frame draw.
                return true
            }
        })

        close.setOnClickListener {
            finish()
        }
    }

    private fun startTextScrolling() {
        val textHeight = scrollingText.measuredHeight
        val scrollViewHeight = scrollView.height

        // If the text fits, for example 800 px of text in a 1000 px view, nothing is posted and
        // the text stays still.
        if (textHeight > scrollViewHeight) {
            val delay: Long = 10
            val scrollSpeed = 1

            handler.postDelayed(object : Runnable {
                override fun run() {

                    // Moves 1 px every 10 ms, about 100 px per second, starting 200 ms after the
                    // first draw. The runnable reposts itself until onDestroy removes it.
                    scrollView.smoothScrollBy(0, scrollSpeed)
                    handler.postDelayed(this, delay)
                }
            }, 200)
        }
    }

    override fun onDestroy() {
        // The scroll reposts itself, so it ends with the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
