/*
 * Sorts case summaries so that those whose uniqueIdentifier equals preferredValue come first; the
 * rest follow in identifier order, with a null identifier read as an empty string.
 */
package app.bravorio;

import app.model2.CaseSummary;

import java.util.Comparator;
import java.util.Objects;

public final class PreferredValueComparator implements Comparator {
    public final String preferredValue;

    public PreferredValueComparator(String preferredValue) {
        this.preferredValue = preferredValue;
    }

    public int compare(Object o1, Object o2) {
        CaseSummary s1 = (CaseSummary) o1;
        CaseSummary s2 = (CaseSummary) o2;

        if (Objects.equals(s1.uniqueIdentifier, preferredValue)) {
            return Objects.equals(s2.uniqueIdentifier, preferredValue) ? 0 : -1;
        } else if (Objects.equals(s2.uniqueIdentifier, preferredValue)) {
            return 1;
        } else {
            // Example: with preferred "b", the identifiers c, null, b, a sort as b, null, a, c. A
            // null preferredValue instead moves the entries with a null identifier to the front.
            return (s1.uniqueIdentifier == null ? "" : s1.uniqueIdentifier).compareTo(s2.uniqueIdentifier != null ? s2.uniqueIdentifier : "");
        }
    }
}
