package app.di;

import app.startup.InspectApplication;

import com.ixtadex.inspect4all.installed.IncontrolApplicationWrapper;

import appdata.AppDataManager;

import app.flags.ViewHelper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import injection.Callbacks;

/**
 * Base Application class that owns the application component and injects the application once.
 */
public abstract class HiltBaseApplication extends InspectApplication
    implements GeneratedComponentManager<Object> {
  /**
   * One manager per application instance, and generatedComponent() delegates to it.
   */
  public final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(new ComponentSupplier() {
          @Override
          public Object get() {
            // The singleton component is built once, on this application's context.
            return new ApplicationComponentImpl(AppDataManager.INSTANCE,
                new ApplicationContextModule(HiltBaseApplication.this), ViewHelper.INSTANCE, new Callbacks());
          }
        });

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  // Injects the application on the first call, before the rest of onCreate runs.
  @Override
  public final void onCreate() {
    // The flag prevents a second onCreate call from injecting again. This must be an
    // IncontrolApplicationWrapper, or the cast throws ClassCastException.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) componentManager.generatedComponent())
          .injectApplication((IncontrolApplicationWrapper) this);
    }
    // Runs after injection, so the superclass onCreate can already use the injected fields.
    super.onCreate();
  }
}
