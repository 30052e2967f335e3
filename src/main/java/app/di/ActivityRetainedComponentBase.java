package app.di;

import app.startup.StartupEntryPoint;

import components.ComponentMarker;

import injectors.DeepLinkActivityInjector;
import injectors.SplashActivityInjector;

import viewmodel.ViewModelFactories;
import viewmodel.ViewModelKeys;

/**
 * Base of the component that injects the launcher activities and supplies the view model factories.
 */
public abstract class ActivityRetainedComponentBase
    implements StartupEntryPoint,
    SplashActivityInjector,
    DeepLinkActivityInjector,
    ViewModelFactories.FactoryEntryPoint,
    ViewModelKeys,
    ComponentMarker {
}
