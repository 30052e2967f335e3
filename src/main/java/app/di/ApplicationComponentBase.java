package app.di;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import injection.Callbacks;
import injection.StateProvider;

/**
 * Base of the application component.
 */
public abstract class ApplicationComponentBase implements StateProvider,
            Callbacks.ContentProvider2,
            ApplicationInjector,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            GeneratedComponent {
}
