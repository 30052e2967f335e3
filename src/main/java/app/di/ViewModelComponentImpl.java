package app.di;

import androidx.lifecycle.z_2;

import builders.ViewModelBuilder;

/**
 * Holds the two components a view model component is built from.
 */
public final class ViewModelComponentImpl implements ViewModelBuilder {
  public final ApplicationComponentImpl singletonComponent;

  public final SingletonComponentImpl activityRetainedComponent;

  /**
   * The constructor does not set this field, so it stays null until it is assigned.
   */
  public z_2 savedStateHandle;

  public ViewModelComponentImpl(ApplicationComponentImpl singletonComponent,
      SingletonComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

}
