/*
 * Retained component: it hands out activity component builders tied to itself and to the
 * application component, and keeps one retained lifecycle object.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SingletonComponentImpl extends SingletonComponentBase {
  public final ApplicationComponentImpl singletonComponent;

  public final SingletonComponentImpl self = this;

  public Provider builderProvider;

  public SingletonComponentImpl(ApplicationComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // DoubleCheck caches the first RetainedLifecycleImpl, so every getActivityRetainedLifecycle
    // call on this component returns the same one.
    this.builderProvider = DoubleCheck.provider(new ComponentBuilderProvider<>());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    // Each call gives a fresh builder bound to this component.
    return new app.di.ActivityComponentBuilder(singletonComponent, self);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The provided object must be an ActivityRetainedLifecycle; anything else throws ClassCastException.
    return (ActivityRetainedLifecycle) builderProvider.get();
  }

  public static final class ComponentBuilderProvider<T> implements Provider<T> {
    @Override
    public final T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }
}
