/*
 * Activity base that registers an ActivityInjectCallback when constructed, so injection runs once
 * its context is available. It lazily creates a single Hilt ActivityComponentManager, whose
 * component the callback reads, and wraps the default view model factory with Hilt's.
 */
package app.startup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends ComponentActivity implements GeneratedComponentManager<Object>
{
	public boolean injected = false;

	public InjectableActivity()
	{
		addOnContextAvailableListener(new ActivityInjectCallback(this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	public volatile ActivityComponentManager componentManager;
	public final Object componentLock = new Object();

	@Override
	public final Object generatedComponent()
	{
		// Double-checked locking: the volatile field lets later calls skip the lock, and the
		// second null check inside the lock stops two threads from each creating a manager.
		if (componentManager == null)
		{
			synchronized (componentLock)
			{
				if (componentManager == null)
				{
					componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}
}
