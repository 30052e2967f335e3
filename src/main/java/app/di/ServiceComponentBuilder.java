/*
 * Builds retained components on the application component; the saved-state holder step keeps the
 * builder chain going without storing anything.
 */
package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ServiceComponentBuilder implements ActivityRetainedComponentBuilder {
  public final ApplicationComponentImpl singletonComponent;

  public ServiceComponentBuilder(ApplicationComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    // Returns this builder unchanged, so calls can be chained before build.
    return this;
  }

  /**
   * Each call builds a new retained component on the application component.
   */
  @Override
  public final ActivityRetainedComponent build() {
    return new SingletonComponentImpl(singletonComponent);
  }
}
