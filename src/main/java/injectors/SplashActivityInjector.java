package injectors;

import com.ixtadex.inspect4all.installed.launcher.SplashActivity;

/**
 * Implemented by the activity component: sets the launcher's injected fields.
 */
public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity activity);
}
