package app.di;

import android.app.Application;

import builders.ViewModelBuilder;

import com.ixtadex.inspect4all.installed.launcher.DeepLinkActivity;
import com.ixtadex.inspect4all.installed.launcher.SplashActivity;

import contextutil.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import viewmodel.ViewModelFactories;

/**
 * Injects the launcher activities and supplies the view model factory configuration.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  public final ApplicationComponentImpl singletonComponent;

  public final SingletonComponentImpl activityRetainedComponent;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl singletonComponent,
      SingletonComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final ViewModelFactories.FactoryConfig getFactoryConfig() {
    // The application is taken from the context module's context. A null result throws
    // NullPointerException with this message.
    Application application = ContextUtils.getApplication(singletonComponent.contextModule.context);
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    Set<String> classNames = viewModelClassNames();
    // Each call builds a new view model component.
    ViewModelComponentImpl viewModelComponent = new ViewModelComponentImpl(singletonComponent, activityRetainedComponent);
    return new ViewModelFactories.FactoryConfig(application, classNames, viewModelComponent);
  }

  @Override
  public final void injectSplashActivity(SplashActivity activity) {
    // Both launcher activities get their endpointSyncer from the same sessionRepositoryProvider.
    activity.endpointSyncer = singletonComponent.sessionRepositoryProvider.get();
  }

  @Override
  public final void injectDeepLinkActivity(DeepLinkActivity activity) {
    activity.endpointSyncer = singletonComponent.sessionRepositoryProvider.get();
  }

  /**
   * Nothing to set up, because this component holds no providers of its own.
   */
  @Override
  public final void initialize() {
  }

  @Override
  public final ViewModelBuilder viewModelComponentBuilder() {
    return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent);
  }

  /**
   * These 13 names match the keys of the map in ViewModelFactoryImpl. A view model listed in only
   * one of the two places has no usable factory.
   */
  @Override
  public final Set<String> viewModelClassNames() {
    List<String> list = new ArrayList<String>(13);
    list.add("com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.changepassword.ChangePasswordViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.endpoint.EndpointViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.password.ForgotPasswordViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.locked.LockedViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.login.LoginViewModel");
    // This class and the one in the onboarding feature package share a simple name, so both full
    // names are listed.
    list.add("com.ixtadex.inspect4all.OnboardingViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.onboarding.OnboardingViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.otp.OtpViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.register.RegisterViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.sms.SmsViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.switchaccount.SwitchAccountViewModel");
    // With 13 names the unmodifiable HashSet branch is always taken; any duplicate names collapse
    // into one entry.
    return list.isEmpty() ? Collections.<String>emptySet()
        : list.size() == 1 ? Collections.singleton(list.get(0))
        : Collections.<String>unmodifiableSet(new HashSet<String>(list));
  }
}
