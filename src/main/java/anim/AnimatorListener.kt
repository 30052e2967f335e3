package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs [onEnd] when the animation ends, with the animated target where the animator names one.
 */
class AnimatorListener<T>(private val onEnd: (T?) -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        @Suppress("UNCHECKED_CAST")
        onEnd((animation as? android.animation.ObjectAnimator)?.target as T?)
    }
}
