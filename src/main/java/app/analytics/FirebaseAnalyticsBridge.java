/*
 * Sends filtered "_ae" events for the "clx" origin to the analytics core and keeps at most one
 * listener proxy per origin. dispatch first asks EventFilter whether "clx" is allowed, then checks
 * the bundle against the filter's ignored events and required keys. A bundle that passes is marked
 * with "_r" = 1 and queued on the core's executor as a LogEventTask. registerListener stores a
 * FiamBridge for "fiam", or a CrashBridge for "crash" and "clx", in the shared concurrent map. It
 * returns null for a disallowed origin, an occupied origin or any other origin name.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import app.flags.EventExecutor;
import app.flags.LogEventTask;

import app.analytics.connector.CrashBridge;
import app.analytics.connector.EventFilter;
import app.analytics.connector.FiamBridge;

import app.measurement.AnalyticsCore;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Forwards events to the analytics core and keeps one listener per origin.
 */
public final class FirebaseAnalyticsBridge implements AnalyticsBridge {
  public static volatile FirebaseAnalyticsBridge instance;
  public final AnalyticsCore analytics;

  // Map of origin to listener proxy.
  public final ConcurrentHashMap<String, Object> listeners;

  public FirebaseAnalyticsBridge(AnalyticsCore analytics) {
    // A null core fails here with the message "null reference", before any field is set.
    Objects.requireNonNull(analytics, "null reference");
    this.analytics = analytics;
    this.listeners = new ConcurrentHashMap<>();
  }

  @Override
  public final void dispatch(@RecentlyNonNull Bundle parameters) {
    if (!EventFilter.isAllowed("clx")) {
      return;
    }

    // Not forwarded if "_ae" is ignored or the parameters carry any of the filter's keys
    boolean matchesScreenEvent;
    {
      boolean valid = false;
      if (!EventFilter.ignoredEvents.contains("_ae")) {
        valid = true;
        for (String key : EventFilter.requiredKeys) {
          if (parameters.containsKey(key)) {
            valid = false;
            break;
          }
        }
      }
      matchesScreenEvent = valid;
    }
    if (!matchesScreenEvent) {
      return;
    }

    // This changes the caller's Bundle itself, so the "_r" entry is still there after dispatch
    // returns.
    parameters.putLong("_r", 1L);
    EventExecutor executor = analytics.executor;
    Objects.requireNonNull(executor);
    // The same executor both runs the task and is handed to it; the final true flag is passed
    // through unchanged.
    executor.execute(new LogEventTask(executor, "clx", "_ae", parameters, true));
  }

  @Override
  @RecentlyNonNull
  public final Registration registerListener(@RecentlyNonNull String origin, @RecentlyNonNull Listener listener) {
    if (!EventFilter.isAllowed(origin)) {
      return null;
    }

    // Only allow one listener per origin.
    if (!origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null) {
      return null;
    }

    // Only the three origin names below produce a proxy, so an allowed but different origin falls
    // through and returns null without touching the map.
    Object proxy = null;
    if ("fiam".equals(origin)) {
      proxy = new FiamBridge(analytics, listener);
    } else if ("crash".equals(origin) || "clx".equals(origin)) {
      proxy = new CrashBridge(analytics, listener);
    }

    if (proxy != null) {
      listeners.put(origin, proxy);
      // The handle holds no reference to the origin or proxy, so it cannot be used to find or
      // remove the stored entry.
      return new RegistrationImpl();
    }

    return null;
  }

  static final class RegistrationImpl implements Registration {
  }
}
