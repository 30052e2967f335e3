package app.di;

import com.ixtadex.inspect4all.installed.IncontrolApplicationWrapper;

/**
 * Injects the application instance; implemented by the application component.
 */
public interface ApplicationInjector {
  /**
   * Sets the application's injected fields. HiltBaseApplication.onCreate calls it at most once per
   * instance.
   */
  void injectApplication(IncontrolApplicationWrapper app);
}
