/*
 * Orders cases by number: with the flag false the higher number comes first, with true the lower.
 * Cases without a number always go after numbered ones whichever the flag, and two numberless
 * cases compare equal.
 */
package app.bravorio;

import id.CaseModel2;
import app.model2.CaseEntity;

import java.util.Comparator;

public final class CaseNumberComparator implements Comparator {

    public final boolean descending;

    public CaseNumberComparator(boolean descending) {
        this.descending = descending;
    }

    public int compare(Object o, Object o1) {
        CaseEntity case1 = (CaseModel2)o;
        CaseEntity case2 = (CaseModel2)o1;
        if(case1.number == null)
            return case2.number != null ? 1 : 0;
        if(case2.number == null)
            return -1;
        return (descending ? -1 : 1) * case2.number.compareTo(case1.number);
    }
}
