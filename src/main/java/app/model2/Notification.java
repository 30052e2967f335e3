/*
 * Holds a notification built from the server model, the notifications table or a Parcel, and
 * writes it back to the table and to Parcels. The type is an int from 1 to 4 in memory but is
 * stored and parceled as a name. parseType and typeName convert between the two, so any type
 * outside 2 to 4 comes back as 1. isDifferentFrom decides by version alone. The server model and
 * stored rows supply the version, while a new local notification uses the next full hour for both
 * date and version.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import app.data.tables.NotificationsTable;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationModel;

import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A Notification
 */
public class Notification extends BaseRecord {
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
    public String name;
    public String description;
    public DateTime date;
    public boolean isCompanyNotification;
    public final long version;
    public String documentId;
    public String userId;
    /**
     * A type left unset is 0, which typeName writes as INFO and which reads back as 1.
     */
    public int type;


    public Notification() {
        // Date and version share one instant, the start of the next hour with the current
        // millisecond kept, so version equals the date's milliseconds.
        date = DateTime.now()
                .withSecondOfMinute(0)
                .withMinuteOfHour(0)
                .plusHours(1);
        version = date.getMillis();
    }

    public Notification(Parcel in) {
        super(in);
        this.name = in.readString();
        this.description = in.readString();
        this.date = new DateTime(in.readLong());
        this.isCompanyNotification = in.readInt() != 0;
        this.version = in.readLong();
        this.documentId = in.readString();
        this.userId = in.readString();
        // The type is stored through typeName. Any name other than CRITICAL, WARNING or SUCCESS reads
        // back as 1.
        this.type = parseType(in.readString().toUpperCase());
    }

    /**
     * Builds a placeholder with only id, version and last-update time from the metadata. The date
     * stays null, so a date must be set before toContentValues or writeToParcel can run.
     */
    public Notification(NotificationMeta toUpdate) {
        super(toUpdate.uniqueIdentifier);
        this.version = toUpdate.version;
        dateLastUpdated = new DateTime(version);
    }

    public Notification(NotificationModel model) {
        super(model.getId());
        name = model.getName();
        description = model.getDescription();
        date = model.getDate();
        isCompanyNotification = model.isOrganizationNotification();
        version = model.getVersion();
        documentId = model.getDocumentId();
        userId = model.getUserId();
        // Locale.ROOT keeps upper-casing independent of the device language, so "warning" matches
        // WARNING under any locale.
        type = parseType(model.getType().toUpperCase(Locale.ROOT));
        dateLastUpdated = new DateTime(version);
    }

    public Notification(Cursor c) {
        super(c);
        this.name = c.getString(nextColumnIndex());
        this.description = c.getString(nextColumnIndex());
        // The date is taken as epoch milliseconds with no zero check, so a 0 column becomes the
        // epoch instant rather than null.
        this.date = new DateTime(c.getLong(nextColumnIndex()));
        this.isCompanyNotification = c.getInt(nextColumnIndex()) != 0;
        this.version = c.getLong(nextColumnIndex());
        this.documentId = c.getString(nextColumnIndex());
        this.userId = c.getString(nextColumnIndex());
        // The stored name is upper-cased before matching, so a lower-case "critical" row still
        // gives 4.
        this.type = parseType(c.getString(nextColumnIndex()).toUpperCase());
    }

    @Override
    public final Uri getContentUri() {
        return NotificationsTable.contentUri;
    }

    @Override
    public final ContentValues toContentValues() {
        final ContentValues values = super.toContentValues();
        values.put("name", name);
        values.put("description", description);
        values.put("date", date.getMillis());
        values.put("companyNotifcation", isCompanyNotification);
        values.put("version", version);
        values.put("documentId", documentId);
        values.put("userId", userId);
        values.put("type", typeName(type));
        return values;
    }

    /**
     * Any object that is not a Notification, including null, counts as different; otherwise only
     * the versions are compared.
     */
    @Override
    public final boolean isDifferentFrom(BaseRecord toCompare) {
        if (toCompare instanceof Notification) {
            final Notification other = (Notification) toCompare;
            return this.version != other.version;
        } else {
            return true;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeLong(this.date.getMillis());
        dest.writeInt(this.isCompanyNotification ? 1 : 0);
        dest.writeLong(this.version);
        dest.writeString(this.documentId);
        dest.writeString(this.userId);
        dest.writeString(typeName(this.type));
    }

    /**
     * Returns 4 for CRITICAL, 3 for WARNING, 2 for SUCCESS and 1 for anything else. The match is
     * exact, so callers upper-case first, and a null name throws NullPointerException.
     */
    public final int parseType(final String type) {
        Objects.requireNonNull(type);
        switch (type) {
            case "CRITICAL":
                return 4;
            case "WARNING":
                return 3;
            case "SUCCESS":
                return 2;
            default:
                return 1;
        }
    }

    /**
     * The name a type is stored under, the inverse of parseType; type 1 is stored as "INFO".
     */
    public static String typeName(int type) {
        switch (type) {
            case 4:
                return "CRITICAL";
            case 3:
                return "WARNING";
            case 2:
                return "SUCCESS";
            default:
                return "INFO";
        }
    }
}
