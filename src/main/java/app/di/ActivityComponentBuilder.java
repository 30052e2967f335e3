package app.di;

import android.app.Activity;

import builders.ActivityBuilder;

/**
 * Holds the application and retained components. The constructor does not set the activity field.
 */
public final class ActivityComponentBuilder implements ActivityBuilder {
  public final ApplicationComponentImpl singletonComponent;

  public final SingletonComponentImpl activityRetainedComponent;

  public Activity activity;

  public ActivityComponentBuilder(ApplicationComponentImpl singletonComponent,
      SingletonComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }
}
