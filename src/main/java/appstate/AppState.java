package appstate;

import app.startup.InspectApplication;

/**
 * The running application's state: the application object, set in InspectApplication.onCreate.
 */
public final class AppState {
    private AppState() {
    }

    /** The running application; null before the application has been created. */
    public static InspectApplication current() {
        return InspectApplication.instance;
    }
}
