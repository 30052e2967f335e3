package app.startup;

/**
 * The activity component's side of injecting an {@link com.ixtadex.inspect4all.OnboardingActivity}.
 */
public interface OnboardingInjector {
    void inject();
}
