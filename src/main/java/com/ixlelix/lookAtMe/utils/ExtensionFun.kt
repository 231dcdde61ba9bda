package com.ixlelix.lookAtMe.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

object ExtensionFun {
    /**
     * Lifts the text 50 px, holds it there, then returns translationY to 0.
     */
    fun bounceTxt(textView: TextView) {
        // Create a ValueAnimator for bouncing in
        val bounceIn = ValueAnimator.ofFloat(0f, -50f)
        bounceIn.duration = 500

        // Create a ValueAnimator for bouncing out
        val bounceOut = ValueAnimator.ofFloat(-50f, 0f)
        bounceOut.duration = 500
        // Inside the set this delay counts from the end of bounceIn. The text pauses at -50 for
        // 500 ms, and the whole bounce takes 1.5 s.
        bounceOut.startDelay = 500

        // Set the update listeners to animate the TextView's position
        bounceIn.addUpdateListener { animation ->
            textView.translationY = animation.animatedValue as Float
        }

        bounceOut.addUpdateListener { animation ->
            textView.translationY = animation.animatedValue as Float
        }

        // Create an AnimatorSet to combine the two animations
        val bounceAnimation = AnimatorSet()
        bounceAnimation.play(bounceIn).before(bounceOut)

        // Start the animation
        bounceAnimation.start()
    }

    /**
     * Pulses the text between 1x and 1.2x forever. The set is not returned, so nothing here can
     * stop it. Calling this again starts a second set on the same properties.
     */
    fun zoomText(textView: TextView) {

        // Create a ObjectAnimator for scaling horizontally
        val zoomIn = ObjectAnimator.ofFloat(textView, "scaleX", 1f, 1.2f)
        zoomIn.repeatCount = ValueAnimator.INFINITE
        zoomIn.repeatMode = ValueAnimator.REVERSE
        zoomIn.duration = 1000
        zoomIn.interpolator = AccelerateDecelerateInterpolator()

        // Create a ObjectAnimator for scaling vertically
        val zoomOut = ObjectAnimator.ofFloat(textView, "scaleY", 1f, 1.2f)
        zoomOut.repeatCount = ValueAnimator.INFINITE
        zoomOut.repeatMode = ValueAnimator.REVERSE
        zoomOut.duration = 1000
        zoomOut.interpolator = AccelerateDecelerateInterpolator()

        // Create an AnimatorSet to combine the two animations
        val zoomAnimation = AnimatorSet()
        // Both axes share duration and interpolator, so the scaling stays uniform while they play
        // together.
        zoomAnimation.playTogether(zoomIn, zoomOut)

        // Start the animation
        zoomAnimation.start()
    }
}
