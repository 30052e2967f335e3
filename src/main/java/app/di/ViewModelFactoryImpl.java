/*
 * View model component. It holds one provider per view model and exposes them in a map keyed by
 * fully qualified class name, which Hilt consults when a view model is requested. Each provider
 * builds a new view model on every get. The dependencies passed in come from the application
 * component's cached providers, so the view models share one AuthRepository, one ApiV3 and one
 * IntroductionViewModel.
 */
package app.di;

import androidx.lifecycle.ViewModel;


import com.ixtadex.inspect4all.OnboardingViewModel;
import com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel;
import com.ixtadex.inspect4all.ui.feature.changepassword.ChangePasswordViewModel;
import com.ixtadex.inspect4all.ui.feature.endpoint.EndpointViewModel;
import com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel;
import com.ixtadex.inspect4all.ui.feature.locked.LockedViewModel;
import com.ixtadex.inspect4all.ui.feature.login.LoginViewModel;
import com.ixtadex.inspect4all.ui.feature.otp.OtpViewModel;
import com.ixtadex.inspect4all.ui.feature.password.ForgotPasswordViewModel;
import com.ixtadex.inspect4all.ui.feature.register.RegisterViewModel;
import com.ixtadex.inspect4all.ui.feature.sms.SmsViewModel;
import com.ixtadex.inspect4all.ui.feature.switchaccount.SwitchAccountViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import injection.ContextModule;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Maps each view model class name to the provider that creates it.
 */
public final class ViewModelFactoryImpl implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

  /**
   * The providers are not wrapped in DoubleCheck, so each get creates a new instance; the
   * ViewModelStore is what keeps one instance per owner.
   */
  public ViewModelProvider authFlowProvider;

  public ViewModelProvider changePasswordProvider;

  public ViewModelProvider endpointProvider;

  public ViewModelProvider forgotPasswordProvider;

  public ViewModelProvider introductionPacksProvider;

  public ViewModelProvider lockedProvider;

  public ViewModelProvider loginProvider;

  public ViewModelProvider onboardingProvider;

  public ViewModelProvider featureOnboardingProvider;

  public ViewModelProvider otpProvider;

  public ViewModelProvider registerProvider;

  public ViewModelProvider smsProvider;

  public ViewModelProvider switchAccountProvider;

  public ViewModelFactoryImpl(ApplicationComponentImpl singletonComponent,
      SingletonComponentImpl activityRetainedComponent) {
    // Ids 0 to 12 pick the case in ViewModelProvider.get, and each id here must match the class
    // its field is keyed under in getHiltViewModelMap.
    this.authFlowProvider = new ViewModelProvider<>(singletonComponent, 0);
    this.changePasswordProvider = new ViewModelProvider<>(singletonComponent, 1);
    this.endpointProvider = new ViewModelProvider<>(singletonComponent, 2);
    this.forgotPasswordProvider = new ViewModelProvider<>(singletonComponent, 3);
    this.introductionPacksProvider = new ViewModelProvider<>(singletonComponent, 4);
    this.lockedProvider = new ViewModelProvider<>(singletonComponent, 5);
    this.loginProvider = new ViewModelProvider<>(singletonComponent, 6);
    this.onboardingProvider = new ViewModelProvider<>(singletonComponent, 7);
    this.featureOnboardingProvider = new ViewModelProvider<>(singletonComponent, 8);
    this.otpProvider = new ViewModelProvider<>(singletonComponent, 9);
    this.registerProvider = new ViewModelProvider<>(singletonComponent, 10);
    this.smsProvider = new ViewModelProvider<>(singletonComponent, 11);
    this.switchAccountProvider = new ViewModelProvider<>(singletonComponent, 12);
  }

  @Override
  public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // A fresh map is built on every call but reuses the same provider objects; the capacity of 13
    // matches the number of entries.
    MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(13);
    builder.put("com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel", authFlowProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.changepassword.ChangePasswordViewModel", changePasswordProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.endpoint.EndpointViewModel", endpointProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.password.ForgotPasswordViewModel", forgotPasswordProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel", introductionPacksProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.locked.LockedViewModel", lockedProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.login.LoginViewModel", loginProvider);
    // The two classes named OnboardingViewModel live in different packages, and ids 7 and 8 create
    // them with different dependencies.
    builder.put("com.ixtadex.inspect4all.OnboardingViewModel", onboardingProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.onboarding.OnboardingViewModel", featureOnboardingProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.otp.OtpViewModel", otpProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.register.RegisterViewModel", registerProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.sms.SmsViewModel", smsProvider);
    builder.put("com.ixtadex.inspect4all.ui.feature.switchaccount.SwitchAccountViewModel", switchAccountProvider);
    // The returned map cannot be modified; a class is loaded only when it is looked up.
    return LazyClassKeyMap.of(builder.build());
  }

  /**
   * None of the view models takes assisted arguments.
   */
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }

  /**
   * Creates the view model selected by {@code id}.
   */
  public static final class ViewModelProvider<T> implements Provider<T> {
    /**
     * Only the application component is held, and every case draws its dependencies from it.
     */
    public final ApplicationComponentImpl component;

    public final int id;

    public ViewModelProvider(ApplicationComponentImpl component, int id) {
      this.component = component;
      this.id = id;
    }

    @Override
    public final T get() {
      // The casts are unchecked, as in the application component, and ids outside 0 to 12 throw
      // AssertionError.
      switch (id) {
        case 0:
          return (T) new AuthFlowViewModel(component.remoteDataSourceProvider.get());
        case 1:
          return (T) new ChangePasswordViewModel(component.remoteDataSourceProvider.get());
        case 2:
          return (T) new EndpointViewModel(component.endpointRepositoryProvider.get());
        case 3:
          // Besides the cached ApiV3, this view model receives the application context.
          return (T) new ForgotPasswordViewModel(component.apiV3Provider.get(), ContextModule.provideContext(component.contextModule));
        case 4:
          return (T) new IntroductionPacksViewModel(component.utilityProvider.get());
        case 5:
          return (T) new LockedViewModel(component.remoteDataSourceProvider.get());
        case 6:
          // For example, a LoginViewModel request finds loginProvider under its name, and id 6
          // selects this case. The case fetches the cached AuthRepository, built on first use from
          // ApiV3 and AccountHelper, and the cached IntroductionViewModel, then constructs a new
          // LoginViewModel.
          return (T) new LoginViewModel(component.remoteDataSourceProvider.get(), component.utilityProvider.get());
        case 7:
          return (T) new OnboardingViewModel(component.remoteDataSourceProvider.get(), component.utilityProvider.get(), ContextModule.provideContext(component.contextModule));
        case 8:
          return (T) new com.ixtadex.inspect4all.ui.feature.onboarding.OnboardingViewModel(component.utilityProvider.get());
        case 9:
          return (T) new OtpViewModel(component.remoteDataSourceProvider.get());
        case 10:
          return (T) new RegisterViewModel(component.remoteDataSourceProvider.get(), component.utilityProvider.get());
        case 11:
          return (T) new SmsViewModel(component.remoteDataSourceProvider.get());
        case 12:
          return (T) new SwitchAccountViewModel(component.remoteDataSourceProvider.get(), ContextModule.provideContext(component.contextModule));
        default: throw new AssertionError(id);
      }
    }
  }
}
