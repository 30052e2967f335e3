/*
 * ContentObserver that reloads the theme when the watched content reports a change: onChange logs
 * and asks ThemeManager to re-read the organization, using the context captured at construction.
 */
package app.account;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public final class OrganizationObserver extends ContentObserver {
    public final Context context;
    public final ThemeManager manager;

    @Override
    public void onChange(boolean z) {
        super.onChange(z);
        Log.d("ORG", "ORG HAS CHANGED");
        this.manager.refreshTheme(this.context);
    }

    public OrganizationObserver(ThemeManager themeManager, Handler handler, Context context) {
        // The handler decides which thread onChange runs on.
        super(handler);
        this.manager = themeManager;
        this.context = context;
    }
}
