package app.login;

import androidx.lifecycle.Observer;

import app.auth.Resource;
import app.introduction.IntroductionViewModel;
import util.Producer;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.IntroductionPackModel;
import com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel;
import com.ixtadex.inspect4all.ui.feature.login.LoginViewModel;

import java.util.List;

/**
 * Routes the user after login, either to the introduction-pack chooser or to sign-up.
 */
public final class LoginStateObserver implements Observer {

    public final LoginViewModel viewModel;

    public final Producer onSignUp;

    public final Producer onIntroductionPacks;

    public LoginStateObserver(LoginViewModel viewModel,
                       Producer onNavigateToSignUp, Producer onNavigateToIntroductionPacks) {
        this.viewModel = viewModel;
        this.onSignUp = onNavigateToSignUp;
        this.onIntroductionPacks = onNavigateToIntroductionPacks;
    }

    @Override public final void onChanged(Object o) {
        // LoginViewModel is used as an IntroductionPacksViewModel, so it must extend that type.
        IntroductionPacksViewModel packsViewModel = this.viewModel;
        Producer signUp = this.onSignUp;
        Producer introductionPacks = this.onIntroductionPacks;
        Resource resource = (Resource)o;
        IntroductionViewModel.ViewState state = (IntroductionViewModel.ViewState) resource.getContent();
        // Other states and empty content leave navigation unchanged.
        if (state != null && state instanceof IntroductionViewModel.Success) {
            List packs = (packsViewModel.repository.packs).getValue();
            // With no pack list or an empty one, the flow goes straight to sign-up without
            // selecting a pack.
            if (packs != null) {
                // Several packs: let the user choose one.
                if (packs.size() > 1) {
                    introductionPacks.invoke();
                    return;
                }

                if (packs.size() == 1) {
                    // A single pack is selected automatically before sign-up.
                    packsViewModel.setSelectedPack((IntroductionPackModel)packs.get(0));
                }
            }

            signUp.invoke();
        }

    }
}
