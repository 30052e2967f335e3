/*
 * Runs onboarding injection once, when the host activity's context becomes available, guarded by
 * the host's injected flag.
 */
package app.startup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixtadex.inspect4all.OnboardingActivity;

public final class ActivityInjectCallback implements OnContextAvailableListener
{
	public final InjectableActivity host;

	@Override
	public final void onContextAvailable(Context context)
	{
		if (!host.injected)
		{
			// The flag is set before injection, so a repeated callback does nothing.
			host.injected = true;
			OnboardingInjector injector = (OnboardingInjector) host.generatedComponent();
			// The host must be an onboarding activity to be injected
			OnboardingActivity activity = (OnboardingActivity) host;
			injector.inject();
		}
	}

	public ActivityInjectCallback(InjectableActivity host)
	{
		this.host = host;
	}
}
