package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.ixtadex.inspect4all.deopnameapp.R
import onboarding.OnboardingSlide

/**
 * Draws one slide (what the compiled [OnboardingPage] pager lambda draws for a page): its image,
 * then its text in white, centred, with the parts between <b> and </b> in bold.
 */
@Composable
fun OnboardingPage(slide: OnboardingSlide) {
    // The page fills the pager's width, so no part of the next slide shows beside it.
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(slide.imageRes), contentDescription = "")
        // "Tap <b>Start</b> now" gives three parts; the odd ones are bold.
        val parts = stringResource(slide.textRes).split("<b>", "</b>")
        val text = buildAnnotatedString {
            parts.forEachIndexed { index, part ->
                if (index % 2 == 0) append(part) else withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(part) }
            }
        }
        val size = with(LocalDensity.current) { dimensionResource(R.dimen.registration_slide_show_text_size).toSp() }
        Text(text, color = Color.White, fontSize = size, textAlign = TextAlign.Center)
    }
}
