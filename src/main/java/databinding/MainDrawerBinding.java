/*
 * Groups the drawer's root layout and its twelve entries, which the constructor stores once
 * without checks. Eight of the entries are plain NavigationItems. The header, synchronize,
 * register and upgrade entries have their own types, so code that treats all entries alike has to
 * handle those four separately.
 */
package databinding;

import android.widget.RelativeLayout;
import com.ixtadex.inspect4all.installed.main.fragment.drawer.NavigationHeaderItem;
import com.ixtadex.inspect4all.installed.main.fragment.drawer.NavigationItem;
import com.ixtadex.inspect4all.installed.main.fragment.drawer.RegisterNavigationItem;
import com.ixtadex.inspect4all.installed.main.fragment.drawer.SynchronizationItem;

/**
 * Items of the navigation drawer (main_drawer_toolbar_drawer); MainDrawerFragment looks each one up and hands them over.
 */
public final class MainDrawerBinding {
    public final RelativeLayout root;

    public final NavigationItem cases;

    public final NavigationItem demo;

    public final NavigationItem documents;

    public final NavigationItem drafts;

    public final NavigationItem forms;

    public final NavigationHeaderItem header;

    public final NavigationItem notifications;

    public final NavigationItem profile;

    /**
     * register and upgrade share the RegisterNavigationItem type, so only the field tells them
     * apart, not the type.
     */
    public final RegisterNavigationItem register;

    public final SynchronizationItem synchronize;

    public final NavigationItem tasks;

    public final RegisterNavigationItem upgrade;

    public MainDrawerBinding(RelativeLayout root, NavigationItem cases, NavigationItem demo, NavigationItem documents, NavigationItem drafts, NavigationItem forms, NavigationHeaderItem header, NavigationItem notifications, NavigationItem profile, RegisterNavigationItem register, SynchronizationItem synchronize, NavigationItem tasks, RegisterNavigationItem upgrade) {
        this.root = root;
        this.cases = cases;
        this.demo = demo;
        this.documents = documents;
        this.drafts = drafts;
        this.forms = forms;
        this.header = header;
        this.notifications = notifications;
        this.profile = profile;
        this.register = register;
        this.synchronize = synchronize;
        this.tasks = tasks;
        this.upgrade = upgrade;
    }
}
