/*
 * Wraps the packed color in a z0.s_2 and passes it, with brush, to
 * ComposeSupport.mutableStateOfWithPolicy.
 */
package app.ui;

import app.util.ComposeSupport;

public final class BrushFactory {
    public static i0.u0_2 createBrush(long color, i0.o2_2 brush) {
        return ComposeSupport.mutableStateOfWithPolicy(new z0.s_2(color), brush);
    }
}
