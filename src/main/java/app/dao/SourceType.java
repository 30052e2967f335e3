package app.dao;

import java.util.Objects;

import app.query.QueryBuilder;
import app.util.Strings;

public final class SourceType {

  /**
   * @param f a source type name.
   * @return 1 for "Case", 2 for "CaseNote".
   * @throws IllegalArgumentException for any other name.
   */
  public static int fromName(String f) {
    // Matching is exact and case-sensitive, and a null name throws NullPointerException.
    var s = Objects.requireNonNull(f);
    if (s.equals("Case")) return 1;
    if (s.equals("CaseNote")) return 2;

    throw new IllegalArgumentException(Strings.concat("No source type found for ", f));
  }

  /**
   * @return a new query builder for {@code source}.
   */
  public static QueryBuilder queryOf(int source) {
    return new QueryBuilder(source);
  }

  /**
   * @return a new query builder selecting every column.
   */
  public static QueryBuilder select(int source) {
    return queryOf(source);
  }

  /**
   * @param i a source type.
   * @return the name written to the "source" column.
   * @throws NullPointerException when the source type is unknown.
   */
  public static String toName(int i) {
    // This is the inverse of fromName for both known types.
    switch (i) {
    case 1: return "Case";
    case 2: return "CaseNote";
    }
    throw null;
  }

  /**
   * @param i a source type.
   * @return the constant name of the source type, or "null" when it is unknown.
   */
  public static String toConstant(int i) {
    switch (i) {
    case 1: return "CASE";
    case 2: return "CASE_NOTE";
    }
    // This is the four-letter string, not a null reference.
    return "null";
  }

}
