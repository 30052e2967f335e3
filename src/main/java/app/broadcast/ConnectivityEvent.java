package app.broadcast;

/**
 * Posted (sticky) on the EventBus when the device's network connection comes or goes.
 */
public final class ConnectivityEvent {
    public final boolean connected;

    public ConnectivityEvent(boolean connected) {
        this.connected = connected;
    }
}
