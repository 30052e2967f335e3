/*
 * Orders group tabs by groupName ignoring case. Both items must be GroupTabPage objects with
 * non-null names, or compare throws. The comparator holds no state, so the shared INSTANCE can be
 * reused.
 */
package app.bravorio;

import java.util.Comparator;

import ui.tab.GroupTabPage;

public final class TabNameComparator implements Comparator {

    public static final TabNameComparator INSTANCE = new TabNameComparator();

    public int compare(Object o1, Object o2) {
        GroupTabPage group1 = (GroupTabPage) o1;
        GroupTabPage group2 = (GroupTabPage) o2;
        String name1 = group1.groupName;
        String name2 = group2.groupName;
        return name1.compareToIgnoreCase(name2);
    }
}
