package app.di;

import components.ComponentMarker;

import entrypoints.RetainedComponentEntryPoint;

/**
 * Base of the retained component that hands out activity component builders and the retained lifecycle.
 */
public abstract class SingletonComponentBase implements RetainedComponentEntryPoint,
            dagger.hilt.android.internal.managers.a_2.a_3,
            dagger.hilt.android.internal.managers.c_2.c_3, ComponentMarker {
}
