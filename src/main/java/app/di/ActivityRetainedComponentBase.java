package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import injectors.DeepLinkActivityInjector;
import injectors.SplashActivityInjector;

import app.startup.OnboardingInjector;

/**
 * Base of the component that injects the launcher activities and supplies the view model factories.
 */
public abstract class ActivityRetainedComponentBase
    implements ActivityComponent,
    SplashActivityInjector,
    DeepLinkActivityInjector,
    OnboardingInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent {
}
