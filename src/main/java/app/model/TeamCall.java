/*
 * Captures a bridge, a key and two Boolean options so that running it later calls the bridge
 * listener's getTeam with them.
 */
package app.model;

public final class TeamCall implements Runnable {

    public final WebBridge bridge;
    public final String key;
    /**
     * Kept as a boxed Boolean and passed on as is, so a null value is forwarded rather than
     * unboxed.
     */
    public final Boolean multiChoice;
    public final Boolean hasIcon;

    public TeamCall(final WebBridge webBridge,
                    final String key, final Boolean multiChoice, final Boolean icon) {
        this.bridge = webBridge;
        this.key = key;
        this.multiChoice = multiChoice;
        this.hasIcon = icon;
    }

    @Override
    public final void run() {
        final WebBridge bridge = this.bridge;
        final String key = this.key;
        final Boolean multiChoice = this.multiChoice;
        final Boolean hasIcon = this.hasIcon;
        bridge.listener.getTeam(key, multiChoice, hasIcon);
    }
}
