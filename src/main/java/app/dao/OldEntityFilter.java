package app.dao;

import org.joda.time.DateTime;
import org.joda.time.Days;

import app.model2.DocumentEntity;
import java.util.function.Predicate;

/**
 * Accepts documents whose last access lies at least {@link #minDays} days
 * away from {@link #start} and that have a PDF file id.
 */
 public final class OldEntityFilter implements Predicate<Object> {

  public final DateTime start;
  public final int minDays;

  public OldEntityFilter(DateTime d, int t) {
    this.start = d;
    this.minDays = t;
  }

  @Override
  public final boolean test(Object t) {
    var d = this.start;
    var t1 = this.minDays;
    // Any other type throws ClassCastException.
    var coord = (DocumentEntity) t;
    // The absolute value accepts dates on either side of start. Days.daysBetween counts whole days
    // only, so 2 days 23 hours counts as 2.
    return Math.abs(Days.daysBetween(d, coord.getLastAccessed()).getDays()) >= t1
      && coord.getPdfFileId() != null;
  }
}
