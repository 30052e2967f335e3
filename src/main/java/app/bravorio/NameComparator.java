/*
 * Orders cases by name ignoring case, A to Z when the flag is false and Z to A when it is true.
 * Cases without a name always come first in both directions.
 */
package app.bravorio;

import id.CaseModel2;
import app.model2.CaseEntity;

import java.util.Comparator;

public final class NameComparator
    implements Comparator {
  public final boolean descending;

  public NameComparator(boolean descending)
  {
    this.descending = descending;
  }

  public int compare(Object o, Object o1) {
      CaseEntity case1 = (CaseModel2) o;
      CaseEntity case2 = (CaseModel2) o1;
      if(case1.name == null)
        return case2.name != null ? -1 : 0;
      if(case2.name == null)
          return 1;

      return (descending ? -1 : 1) * case1.name.compareToIgnoreCase(case2.name);
  }
}
