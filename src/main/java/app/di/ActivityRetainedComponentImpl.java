/*
 * Activity-level component. It fills the injected fields of the splash and deep-link activities
 * from the application component and supplies the configuration Hilt uses to build view models.
 * getViewModelKeys lists the view model classes, and getHiltInternalFactoryFactory pairs that set
 * with a new view model component builder whose component creates the instances.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import com.ixtadex.inspect4all.installed.launcher.DeepLinkActivity;
import com.ixtadex.inspect4all.installed.launcher.SplashActivity;

import injection.ContextModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Map;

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
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The application is recovered from the context held by the application component; a null
    // result stops here with a NullPointerException carrying the message shown.
    Application application = Contexts.getApplication(ContextModule.provideContext(singletonComponent.contextModule));
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    Map<Class<?>, Boolean> classNames = getViewModelKeys();
    // A new builder on each call, sharing the application and retained components, so view models
    // still draw on the same scoped dependencies.
    ViewModelComponentImpl viewModelComponent = new ViewModelComponentImpl(singletonComponent, activityRetainedComponent);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(classNames, viewModelComponent);
  }

  @Override
  public final void inject() {
    // OnboardingActivity has no injected fields: its view model comes from the factory above.
  }

  @Override
  public final void injectSplashActivity(SplashActivity activity) {
    // sessionRepositoryProvider is double-checked, so this activity and DeepLinkActivity receive
    // the same EndpointSyncer instance.
    activity.endpointHelper = singletonComponent.sessionRepositoryProvider.get();
  }

  @Override
  public final void injectDeepLinkActivity(DeepLinkActivity activity) {
    activity.endpointSyncer = singletonComponent.sessionRepositoryProvider.get();
  }

  public final void initialize() {
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    // Also a new builder per call, like the one built inside getHiltInternalFactoryFactory.
    return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final Map<Class<?>, Boolean> getViewModelKeys() {
    // The thirteen names must match the keys of ViewModelFactoryImpl's map. The two
    // OnboardingViewModel names are in different packages and stay separate keys.
    List<String> list = new ArrayList<String>(13);
    list.add("com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.changepassword.ChangePasswordViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.endpoint.EndpointViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.password.ForgotPasswordViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.locked.LockedViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.login.LoginViewModel");
    list.add("com.ixtadex.inspect4all.OnboardingViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.onboarding.OnboardingViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.otp.OtpViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.register.RegisterViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.sms.SmsViewModel");
    list.add("com.ixtadex.inspect4all.ui.feature.switchaccount.SwitchAccountViewModel");
    // Each name is a key whose class is loaded only when it is looked up; any duplicate names
    // collapse into one entry.
    Map<String, Boolean> keys = new HashMap<String, Boolean>(list.size());
    for (String name : list) {
      keys.put(name, Boolean.TRUE);
    }
    return LazyClassKeyMap.of(keys);
  }
}
