package app.di;

import components.ComponentMarker;

import injection.Callbacks;
import injection.StateProvider;

/**
 * Base of the application component.
 */
public abstract class ApplicationComponentBase implements StateProvider,
            Callbacks.ContentProvider2,
            ApplicationInjector,
            dagger.hilt.android.internal.managers.c_2.a_2,
            ComponentMarker {
}
