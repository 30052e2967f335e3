/*
 * Orders cases by priority when sortMode is 0 and by deadline for any other sortMode; compare
 * picks the branch on every call.
 */
package app.bravorio;

import id.CaseModel2;
import app.model2.CaseEntity;

import java.util.Comparator;

public final class CaseOrderComparator
    implements Comparator {
  public CaseOrderComparator(boolean descending, int sortMode)
  {
    this.sortMode = sortMode;
    this.descending = descending;
  }

  public int compare(Object o, Object o1) {
    switch (sortMode) {
      case 0: {
        return comparePriority((CaseModel2) o, (CaseModel2)o1);
      }
      default: {
        return compareDeadline((CaseModel2) o, (CaseModel2)o1);
      }
    }
  }

  private int comparePriority(CaseEntity case1, CaseEntity case2)
  {
    // Priorities compare by enum order, ascending when descending is false. Equal priorities fall
    // back to a case-insensitive name order that ignores the flag and puts null names first.
    if(case1.priority.ordinal() != case2.priority.ordinal())
      return (descending ? -1 : 1) * case1.priority.compareTo(case2.priority);
    if(case1.name == null)
      return case2.name != null ? -1 : 0;
    if(case2.name == null)
      return 1;
    else
      return case1.name.compareToIgnoreCase(case2.name);
  }

  private int compareDeadline(CaseEntity case1, CaseEntity case2)
  {
    // Cases without a deadline always go last and two of them compare equal; with the flag false
    // the later deadline comes first, with true the earlier.
    if(case1.deadline == null)
      return case2.deadline != null ? 1 : 0;
    if(case2.deadline == null)
      return -1;
    return (descending ? -1 : 1) * case2.deadline.compareTo(case1.deadline);
  }

  public final int sortMode;
  public final boolean descending;
}
