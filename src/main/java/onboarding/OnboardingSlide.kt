package onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One onboarding slide: its text (parts between <b> and </b> are bold) and its image. */
data class OnboardingSlide(@StringRes val textRes: Int, @DrawableRes val imageRes: Int)
