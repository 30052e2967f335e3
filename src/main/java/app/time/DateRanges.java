package app.time;

import org.joda.time.DateTime;

/**
 * Month bounds for the sync windows: the first millisecond of the month of a date and the last.
 */
public final class DateRanges {
    private DateRanges() {
    }

    public static DateTime startOf(DateTime date) {
        return date.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
    }

    public static DateTime endOf(DateTime date) {
        return startOf(date).plusMonths(1).minusMillis(1);
    }

    public static DateTime startOfMonth(DateTime date) {
        return startOf(date);
    }

    public static DateTime endOfMonth(DateTime date) {
        return endOf(date);
    }
}
