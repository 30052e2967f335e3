package app.model2;

import java.util.Objects;

/**
 * This is used to mark the status of entries in the database.
 */
public final class SyncStatus {
    /**
     * This entry was created and still needs to be uploaded to the server.
     */
    public static final int UPLOAD = 1;
    /**
     * This entry is available on the server and needs to be downloaded.
     */
    public static final int DOWNLOAD = 2;
    /**
     * This entry is locally available and synced with the server.
     */
    public static final int SYNC = 3;

    /**
     * Exact lowercase match. "synced" maps to SYNC. Null throws NullPointerException, and any
     * other string throws IllegalArgumentException.
     */
    public static int fromApiValue(String type) {
        Objects.requireNonNull(type);
        switch (type) {
            case "upload":
                return UPLOAD;

            case "synced":
                return SYNC;

            case "download":
                return DOWNLOAD;

            default:
                throw new IllegalArgumentException("Unknown api value " + type);
        }

    }

    /**
     * Inverse of fromApiValue. Any int other than the three constants throws.
     */
    public static String toApiValue(int type) {

        switch (type) {
            case UPLOAD:
                return "upload";

            case SYNC:
                return "synced";

            case DOWNLOAD:
                return "download";

            default:
                throw new NullPointerException();
        }

    }

    /**
     * The leading space allows appending to a column name, so "name" + toSqlType(2) gives "name
     * TEXT". 0 throws, and values above 4 return null.
     */
    public static final String toSqlType(int i) {
        if (i == 0) {
            throw new NullPointerException();
        }
        switch (i) {
            case 1:
                return " INTEGER";

            case 2:
                return " TEXT";

            case 3:
                return " DATETIME";

            case 4:
                return " BLOB";

            default:
                return null;
        }
    }
}
