/*
 * a maps fields g and h of its argument to 3, 2 or 1; b returns an iterator over a single new
 * gj.b_2.
 */
package fj;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class b0_2 {
    public static int a(ta.b_2 deviceState) {
        // g and h both 2 give 3; g equal to 2 with any other h gives 2; any other g gives 1.
        return deviceState.g == 2 ? deviceState.h == 2 ? 3 : 2 : 1;
    }

    public static Iterator b() {
        try {
            return Arrays.asList(new a0_2[]{new gj.b_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
