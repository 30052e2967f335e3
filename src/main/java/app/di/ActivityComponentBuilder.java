/*
 * Builder handed out by the retained component: it records the activity and builds an activity
 * component wired to the same application and retained components.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public final class ActivityComponentBuilder
    implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
  public final ApplicationComponentImpl singletonComponent;

  public final SingletonComponentImpl activityRetainedComponent;

  public Activity activity;

  public ActivityComponentBuilder(ApplicationComponentImpl singletonComponent,
      SingletonComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final ActivityComponentBuilder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public final ActivityComponent build() {
    // Each call builds a new component from the two components given to this builder.
    return new ActivityRetainedComponentImpl(singletonComponent, activityRetainedComponent);
  }
}
