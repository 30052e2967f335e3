/*
 * Renders the onboarding screen: an optional pager of slides with page dots, an optional register
 * button and a log-in button. OnboardingScreen builds the slide list, reads the view model's state
 * and passes both to OnboardingContent with the navigation callbacks. Tapping register does not
 * navigate directly. When packs are not cached, it loads them on the view model's scope and moves
 * the state from Loading to Loaded. The slides and dots appear only when flavor, device and
 * orientation allow; otherwise the buttons sit in a scrollable column.
 */
package app.onboarding

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.compose.host.PrimaryButton
import app.compose.host.SecondaryButton
import app.compose.host.showBooleanContent
import app.login.ObservePacksState
import app.startup.InspectApplication
import onboarding.OnboardingSlide
import theme.Dimens
import app.storage.StorageHolder
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.ixtadex.inspect4all.deopnameapp.BuildConfig
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.onboarding.OnboardingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun OnboardingContent(
    uiState: OnboardingUiState,
    items: List<OnboardingSlide>,
    onNavigateToSignup: () -> Unit,
    onNavigateToLogIn: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Orientation is the remember key below, so a rotation recomputes whether the pager is shown.
    val orientation = configuration.orientation
    // Tablet detection comes from a boolean resource, so it follows the resource qualifiers rather
    // than being computed here.
    val isTablet: Boolean = LocalContext.current.resources.getBoolean(R.bool.isTablet)
    // The slides are only shown in the incontrol flavor, on tablets or in portrait
    val isPacksVisible =
        remember(orientation) { mutableStateOf(BuildConfig.FLAVOR == "incontrol" && (isTablet || orientation == ORIENTATION_PORTRAIT)) }
    // Full size gives the weighted pager box a bounded height to share; without the pager the
    // column only needs the width.
    val modifier = if (isPacksVisible.value) Modifier.fillMaxSize() else Modifier.fillMaxWidth()
    showBooleanContent(!isPacksVisible.value) {
        // Scrolling is added only when the pager is hidden, because a weighted child cannot be
        // measured in a vertically scrolling column with unbounded height.
        Column(
            modifier = if (isPacksVisible.value) modifier else modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isPacksVisible.value) {
                // pageCount equals items.size, so with five slides the pages run 0 to 4 and
                // items[page] stays in range.
                val pagerState = rememberPagerState(pageCount = items.size)
                // weight(1f) gives the pager whatever height is left after the dots, spacer and
                // buttons are measured.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxHeight()
                    ) { page ->
                        OnboardingPage(items[page])
                    }
                }
                // animateScrollToPage suspends and click handlers are not coroutines, so the dots
                // launch it in this composition-bound scope.
                val scope = rememberCoroutineScope()
                Row(
                    horizontalArrangement = Arrangement.Center
                ) {
                    // One dot is drawn per slide. The dot matching currentPage is filled white and
                    // the others are transparent inside a white border, so on page 2 the third dot
                    // is filled.
                    items.forEachIndexed { iteration, _ ->
                        val isSelected = pagerState.currentPage == iteration
                        Box(
                            modifier = Modifier
                                .padding(horizontal = Dimens.dotPadding)
                                .size(Dimens.dotSize)
                                .border(Dimens.dotBorderWidth, Color.White, CircleShape)
                                .background(
                                    if (isSelected) {
                                        Color.White
                                    } else {
                                        Color.Transparent
                                    },
                                    CircleShape
                                )
                                .clickable { scope.launch { pagerState.animateScrollToPage(iteration) } }
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(Dimens.default))
            }
            // The register button appears only when the stored endpoint allows registration,
            // checked again on each recomposition.
            if (StorageHolder.requireEndpoint(LocalContext.current).isRegistrationEnabled()) {
                // The button shows its loading state while packs are being fetched after a
                // register tap.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.generic_action_register),
                    loading = uiState is OnboardingUiState.Loading,
                    padding = Dimens.default,
                    onClick = { onNavigateToSignup() }
                )
            }
            // The log-in button is always shown and forwards straight to the caller's callback.
            SecondaryButton(
                modifier = Modifier.padding(bottom = Dimens.bottomPadding),
                text = stringResource(id = R.string.generic_action_log_in),
                onClick = { onNavigateToLogIn() }
            )
        }
    }
}

@Composable
fun OnboardingScreen(
    viewModel: OnboardingViewModel,
    onNavigateToLogIn: () -> Unit,
    onNavigateToIntroductionPacks: () -> Unit,
    onNavigateToSignUp: () -> Unit
) {
    // remember keeps this list of five text and image resource pairs across recompositions instead
    // of rebuilding it each time.
    val comps = remember {
        listOf(
            OnboardingSlide(
                R.string.view_launch_register_slide_one,
                R.drawable.register_slide_image_1
            ),
            OnboardingSlide(
                R.string.view_launch_register_slide_two,
                R.drawable.register_slide_image_2
            ),
            OnboardingSlide(
                R.string.view_launch_register_slide_three,
                R.drawable.register_slide_image_3
            ),
            OnboardingSlide(
                R.string.view_launch_register_slide_four,
                R.drawable.register_slide_image_4
            ),
            OnboardingSlide(
                R.string.view_launch_register_slide_five,
                R.drawable.register_slide_image_5
            )
        )
    }
    // Collecting the state flow recomposes on each emission, which switches the register button
    // between loading and normal.
    val uiState = viewModel.state.collectAsState().value
    OnboardingContent(
        uiState,
        comps,
        onNavigateToSignup = {
            val context = InspectApplication.instance.applicationContext
            // Packs are loaded in the background only once
            if (!viewModel.packsRepository.hasCachedPacks()) {
                // Running on viewModelScope with the IO dispatcher keeps the load off the main
                // thread and lets it outlive this composable. If loadPacks throws, Loaded is not
                // emitted.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.state.emit(OnboardingUiState.Loading)
                    viewModel.packsRepository.loadPacks(context)
                    viewModel.state.emit(OnboardingUiState.Loaded)
                }
            }
        },
        onNavigateToLogIn = onNavigateToLogIn
    )
    // Neither the sign-up nor the introduction-packs callback is called here; both are handed to
    // ObservePacksState with the view model.
    ObservePacksState(viewModel, onNavigateToSignUp, onNavigateToIntroductionPacks)
}
