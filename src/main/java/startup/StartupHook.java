package startup;

/**
 * The process-wide startup hook. InspectApplication only checks that it exists before anything
 * else starts.
 */
public final class StartupHook {
    public static final StartupHook INSTANCE = new StartupHook();

    public static StartupHook getInstance() {
        return INSTANCE;
    }
}
