/*
 * Lazily creates one process-wide holder of the system ConnectivityManager and answers whether a
 * network is connected. getInstance, get, from and of all return that same instance, and isOnline
 * gives the same answer as isConnected.
 */
package app.thread;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state, one instance per process.
 */
public final class ConnectivityState {
    private static ConnectivityState instance;

    public final ConnectivityManager connectivityManager;

    private ConnectivityState(Context context) {
        // The application context is used so the shared instance does not keep a caller's activity
        // alive.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Synchronized so two first calls cannot build two instances; after the first call the context
     * argument is ignored.
     */
    public static synchronized ConnectivityState getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityState(context);
        }
        return instance;
    }

    public static ConnectivityState get(Context context) {
        return getInstance(context);
    }

    public static ConnectivityState from(Context context) {
        return getInstance(context);
    }

    public static ConnectivityState of(Context context) {
        return getInstance(context);
    }

    /** A network is up and connected. */
    public boolean isConnected() {
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which gives false.
        return active != null && active.isConnected();
    }

    public boolean isOnline() {
        return isConnected();
    }
}
