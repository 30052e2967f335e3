/*
 * Holds one nullable callback slot per value returned by CaseTypes.values(2); callers read and
 * clear slots by index.
 */
package app.model;

import enums.CaseTypes;

public final class CallbackArray {
    public Callback[] callbacks = new Callback[CaseTypes.values(2).length];

    public interface Callback {
        void onResult(final String value);
    }
}
