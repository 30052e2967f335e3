/*
 * Builder for view model components: it accepts the saved-state handle and lifecycle that Hilt
 * supplies, then builds a ViewModelFactoryImpl over the application and retained components.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentImpl implements ViewModelComponentBuilder {
  public final ApplicationComponentImpl singletonComponent;

  public final SingletonComponentImpl activityRetainedComponent;

  public SavedStateHandle savedStateHandle;

  public ViewModelComponentImpl(ApplicationComponentImpl singletonComponent,
      SingletonComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    // The handle is kept on this builder, and returning this lets the calls be chained.
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
    // The lifecycle is not kept; only this builder is returned.
    return this;
  }

  /**
   * Each call builds a new component that maps the view model names to their providers.
   */
  @Override
  public final ViewModelComponent build() {
    return new ViewModelFactoryImpl(singletonComponent, activityRetainedComponent);
  }

}
