package app.database.migration;

/**
 * A foreign key of a table change. No chain node adds one yet, so TableChanges.foreignKeys stays
 * empty.
 */
public final class ForeignKey {
}
