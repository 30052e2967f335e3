/*
 * Singleton EventHandler that, for every event, first checks it for null and then throws a
 * NullPointerException through "throw null".
 */
package app.analytics;

import java.util.Objects;

import app.events.EventHandler;
import app.events.EventPayload;

/**
 * Handler that rejects every event by throwing.
 */
public final class NullListener implements EventHandler {
    public static final NullListener INSTANCE = new NullListener();

    @Override
    public final void handle(EventPayload event) {
        Objects.requireNonNull(event);
        throw null;
    }
}
