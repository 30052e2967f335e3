package theme;

import androidx.lifecycle.Observer;

import app.account.ThemeManager;
import app.model2.EndpointConfig;

/**
 * Merged callbacks of the theme holder, selected by kind. Kind 0 keeps the endpoint the Room
 * database reports as the theme manager's current state.
 */
public final class ThemeCallback implements Observer<EndpointConfig> {
    public final ThemeManager manager;
    public final int kind;

    public ThemeCallback(ThemeManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void onChanged(EndpointConfig endpointConfig) {
        switch (kind) {
            default:
                manager.state = endpointConfig;
        }
    }
}
