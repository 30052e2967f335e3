/*
 * Decides where to go after login from a Resource whose content is an introduction ViewState. Only
 * a Success state triggers navigation. The observer then reads the introduction packs held by the
 * packs view model's repository to choose between the pack chooser and sign-up. Both navigation
 * actions are passed in by the caller and invoked directly from onChanged.
 */
package app.login;

import androidx.lifecycle.Observer;

import app.auth.Resource;
import app.introduction.IntroductionViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.IntroductionPackModel;
import com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel;
import com.ixtadex.inspect4all.ui.feature.login.LoginViewModel;

import java.util.List;

public final class LoginStateObserver implements Observer<Object> {

    public final IntroductionPacksViewModel viewModel;

    public final Function0<Unit> onSignUp;

    public final Function0<Unit> onIntroductionPacks;

    public LoginStateObserver(IntroductionPacksViewModel viewModel,
                       Function0<Unit> onNavigateToSignUp, Function0<Unit> onNavigateToIntroductionPacks) {
        this.viewModel = viewModel;
        this.onSignUp = onNavigateToSignUp;
        this.onIntroductionPacks = onNavigateToIntroductionPacks;
    }

    @Override public final void onChanged(Object o) {
        IntroductionPacksViewModel packsViewModel = this.viewModel;
        Function0<Unit> signUp = this.onSignUp;
        Function0<Unit> introductionPacks = this.onIntroductionPacks;
        Resource resource = (Resource)o;
        // A null state, or any state other than Success, falls through without navigating.
        IntroductionViewModel.ViewState state = (IntroductionViewModel.ViewState) resource.getContentIfNotHandled();
        if (state != null && state instanceof IntroductionViewModel.ViewState.Success) {
            // The packs come from the repository's current LiveData value, which may still be
            // null.
            List packs = (packsViewModel.getRepository().getPacks()).getValue();
            if (packs != null) {
                // Several packs: let the user choose one.
                if (packs.size() > 1) {
                    introductionPacks.invoke();
                    return;
                }

                // With exactly one pack it is preselected before sign-up. With zero packs or a
                // null list nothing is selected, but sign-up still runs. For example, 3 packs open
                // the chooser, 1 pack is selected and then leads to sign-up, and 0 packs go
                // straight to sign-up.
                if (packs.size() == 1) {
                    packsViewModel.setSelectedPack((IntroductionPackModel)packs.get(0));
                }
            }

            signUp.invoke();
        }

    }
}
