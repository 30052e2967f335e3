/*
 * Orders cases by creation date, latest first when the flag is false and earliest first when it is
 * true. Cases with no creation date always sort after the rest whichever the flag, and two of them
 * compare equal.
 */
package app.bravorio;

import id.CaseModel2;
import app.model2.CaseEntity;

import java.util.Comparator;

public final class CreationDateComparator implements Comparator {
    public final boolean descending;

    public CreationDateComparator(boolean descending) {
        this.descending = descending;
    }

    public int compare(Object o, Object o1) {
        CaseEntity case1 = (CaseModel2) o;
        CaseEntity case2 = (CaseModel2) o1;
        if(case1.created == null)
          return case2.created != null ? 1 : 0;
        if(case2.created == null)
            return -1;

        return (descending ? -1 : 1) * case2.created.compareTo(case1.created);
    }
}
