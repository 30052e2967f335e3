package injectors;

import com.ixtadex.inspect4all.installed.launcher.DeepLinkActivity;

/**
 * Implemented by the activity component: sets the deep-link activity's injected fields.
 */
public interface DeepLinkActivityInjector {
    void injectDeepLinkActivity(DeepLinkActivity activity);
}
