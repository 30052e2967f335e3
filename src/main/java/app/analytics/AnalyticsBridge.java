package app.analytics;

import android.os.Bundle;

/**
 * Sends events and registers listeners by origin. Callers must handle a null registration when the
 * origin is unknown.
 */
public interface AnalyticsBridge {
    /**
     * Logs an event with the given parameters.
     */
    void dispatch(Bundle parameters);

    /**
     * Registers {@code listener} for the given origin. If the origin is unknown,
     * nothing is registered and {@code null} is returned.
     *
     * @return The registered {@link Registration}.
     */
    Registration registerListener(String origin, Listener listener);

    /**
     * Listener registered for an origin.
     */
    interface Listener {
    }

    /**
     * Handle returned for a registered {@link Listener}.
     */
    public interface Registration {
    }
}
