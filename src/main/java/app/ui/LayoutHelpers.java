/*
 * Composition and string helpers. createScopedContainer calls FragmentNavigator.applyUpdate four
 * times, each with its own composer, node and key. These calls sit between key1.H() and key1.i(),
 * and the method then wraps contentComposer in an i0.x1_2. appendPair appends two strings to a
 * builder the caller shares.
 */
package app.ui;

import p1.f_2$a_2$a;
import p1.f_2$a_2$b;
import p1.f_2$a_2$c;
import p1.f_2$a_2$e;

import app.util.FragmentNavigator;

public final class LayoutHelpers {

    public static i0.x1_2 createScopedContainer(
            i0.g_2 key1, i0.g_2 composer1, n1.d0_2 node1, f_2$a_2$c key2,
            i0.g_2 composer2, j2.c_2 node2, f_2$a_2$a key3,
            i0.g_2 composer3, j2.k_2 node3, f_2$a_2$b key4,
            i0.g_2 composer4, androidx.compose.ui.platform.d2_2 node4, f_2$a_2$e key5,
            i0.g_2 contentComposer) {
        key1.H();
        FragmentNavigator.applyUpdate(composer1, node1, key2);
        FragmentNavigator.applyUpdate(composer2, node2, key3);
        FragmentNavigator.applyUpdate(composer3, node3, key4);
        FragmentNavigator.applyUpdate(composer4, node4, key5);
        key1.i();
        return new i0.x1_2<>(contentComposer);
    }

    /**
     * Returns everything in sb, not only the new pair, and sb keeps the appended text for later
     * use.
     */
    public static String appendPair(StringBuilder sb, String prefix, String value) {
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }
}
