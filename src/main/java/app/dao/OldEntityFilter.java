package app.dao;

import org.joda.time.DateTime;
import org.joda.time.Days;

import app.model2.DocumentEntity;
import app.util.Filter;

/**
 * Accepts documents whose last access lies at least {@link #minDays} days
 * away from {@link #start} and that have a PDF file id.
 */
 public final class OldEntityFilter implements Filter {

  public final DateTime start;
  public final int minDays;

  public OldEntityFilter(DateTime d, int t) {
    this.start = d;
    this.minDays = t;
  }

  @Override
  public final boolean accept(Object t) {
    var d = this.start;
    var t1 = this.minDays;
    // Any other type throws ClassCastException.
    var coord = (DocumentEntity) t;
    // The absolute value accepts dates on either side of start. Days.daysBetween counts whole days
    // only, so 2 days 23 hours counts as 2.
    return Math.abs(Days.daysBetween(d, coord.lastAccessed).getDays()) >= t1
      && coord.pdfFileId != null;
  }
}
