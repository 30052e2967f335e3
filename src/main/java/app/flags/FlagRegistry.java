/*
 * Keeps registry instances in a static map and looks one up under a null key, inside a lock on the
 * class, returning it when one is cached. When none is found, disk reads are allowed under
 * StrictMode only around the next step.
 */
package app.flags;

import android.os.StrictMode;

import java.util.Iterator;
import java.util.Objects;

public final class FlagRegistry implements FlagSource {
    public static final p.a_2 instances = new p.a_2();

    public static FlagRegistry getInstance() {
        if (PlatformChecks.isEnabled()) {
            throw null;
        }
        synchronized (FlagRegistry.class) {
            FlagRegistry registry = (FlagRegistry) instances.getOrDefault(null, null);
            if (registry != null) {
                return registry;
            }
            StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                // The finally block puts back the caller's thread policy however the try block
                // exits, so the looser policy does not stay on the thread.
                StrictMode.setThreadPolicy(threadPolicy);
            }
        }
    }

    public static synchronized void clearInstances() {
        Iterator iterator = instances.values().iterator();
        if (iterator.hasNext()) {
            Objects.requireNonNull((FlagRegistry) iterator.next());
            throw null;
        }
        instances.clear();
    }

    @Override
    public final Object resolve(String name) {
        throw null;
    }
}
