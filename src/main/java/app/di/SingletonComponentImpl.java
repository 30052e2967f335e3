package app.di;

import builders.ActivityBuilder;

import providers.InstanceProvider;

import retained.RetainedLifecycle;

import scoping.ScopedProviders;

public final class SingletonComponentImpl extends SingletonComponentBase {
  public final ApplicationComponentImpl singletonComponent;

  public final SingletonComponentImpl self = this;

  public InstanceProvider builderProvider;

  public SingletonComponentImpl(ApplicationComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // The builder provider is created once, when this component is constructed.
    this.builderProvider = ScopedProviders.scoped(new ComponentBuilderProvider<>());
  }

  @Override
  public final ActivityBuilder a() {
    // Each call returns a new builder that shares this component and the application component.
    return new ActivityComponentBuilder(singletonComponent, self);
  }

  @Override
  public final RetainedLifecycle b() {
    // The provided object must be a RetainedLifecycle; anything else throws ClassCastException.
    return (RetainedLifecycle) builderProvider.get();
  }

  public static final class ComponentBuilderProvider<T> implements InstanceProvider<T> {
    @Override
    public final T get() {
      return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
    }
  }
}
