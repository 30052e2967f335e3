package app.di;

import builders.RetainedComponentBuilder;

/**
 * Holds only the application component and adds no state of its own.
 */
public final class ServiceComponentBuilder implements RetainedComponentBuilder {
  public final ApplicationComponentImpl singletonComponent;

  public ServiceComponentBuilder(ApplicationComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }
}
