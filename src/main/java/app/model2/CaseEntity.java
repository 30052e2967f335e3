/*
 * Models a case that moves between the server model, the local cases table and Parcels. The
 * CaseModel and CaseMetaRecord constructors take the server's version and set changesState to 3,
 * while the no-argument constructor builds a new local case with a next-hour version and
 * changesState 1. toContentValues and the Cursor constructor must agree on column order and
 * encodings, and writeToParcel and the Parcel constructor must agree on field order. A missing
 * date travels as 0 in both. isDifferentFrom and isNotDeleted let callers compare versions and
 * filter cases by change state.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import app.cases.CaseStatus;
import app.cases.Priority;
import app.data.tables.CasesTable;
import enums.CaseTypes;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel;

import org.joda.time.DateTime;

public class CaseEntity extends BaseRecord {
    public static final Creator<CaseEntity> CREATOR = new Creator<CaseEntity>() {
        @Override
        public CaseEntity createFromParcel(Parcel source) {
            return new CaseEntity(source);
        }

        @Override
        public CaseEntity[] newArray(int size) {
            return new CaseEntity[size];
        }
    };
    /**
     * isDifferentFrom compares only this field, so two cases with equal versions count as
     * unchanged whatever their other fields hold.
     */
    public final long version;
    public String groupId;
    public String assigneeId;
    public String reporterId;
    public String name;
    public String description;
    public Long number;
    public DateTime created;
    public DateTime closed;
    public DateTime deadline;
    public boolean isOrganisationCase;
    public CaseStatus status;
    public Priority priority;
    /**
     * Holds a CaseTypes value. It is stored as its position through CaseTypes.ordinal and read
     * back by indexing CaseTypes.array(3), so the two must stay in step.
     */
    public int changesState;
    public String originDocumentId;
    public String userId;
    public boolean hasDocumentSnippet;


    public CaseEntity() {
        // The version is the start of the next hour, and the current millisecond is kept: at
        // 14:37:25.123 it becomes 15:00:00.123 the same day, in epoch milliseconds.
        version = DateTime.now()
                .withSecondOfMinute(0)
                .withMinuteOfHour(0)
                .plusHours(1)
                .getMillis();

        changesState = 1;
        status = CaseStatus.OPEN;
        priority = Priority.MEDIUM;
    }

    /**
     * Fields are read after the superclass part in exactly the order writeToParcel writes them, so
     * a change to one side must be made on the other.
     */
    public CaseEntity(Parcel in) {
        super(in);
        this.version = in.readLong();
        this.groupId = in.readString();
        this.assigneeId = in.readString();
        this.reporterId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        // readValue pairs with writeValue, so a null number survives the round trip.
        this.number = (Long) in.readValue(Long.class.getClassLoader());
        this.isOrganisationCase = in.readByte() != 0;
        final Long createdTimestamp = in.readLong();
        // A 0 means no date, because writeToParcel writes 0 for a null created, closed or
        // deadline. A real epoch-zero time would also come back as null.
        if (createdTimestamp == 0) {
            this.created = null;
        } else {
            this.created = new DateTime(createdTimestamp);
        }
        final Long closedTimestamp = in.readLong();
        if (closedTimestamp == 0) {
            this.closed = null;
        } else {
            this.closed = new DateTime(closedTimestamp);
        }
        final Long deadlineTimestamp = in.readLong();
        if (deadlineTimestamp == 0) {
            this.deadline = null;
        } else {
            this.deadline = new DateTime(deadlineTimestamp);
        }
        final int statusIndex = in.readInt();
        // Status and priority travel as enum ordinals, so reordering the CaseStatus or Priority
        // constants changes what a Parcel decodes to. An index outside the range throws
        // ArrayIndexOutOfBoundsException.
        this.status = CaseStatus.values()[statusIndex];
        final int priorityIndex = in.readInt();
        this.priority = Priority.values()[priorityIndex];
        final int changesStateIndex = in.readInt();
        this.changesState = CaseTypes.array(3)[changesStateIndex];
        this.originDocumentId = in.readString();
        this.userId = in.readString();
        this.hasDocumentSnippet = in.readByte() != 0;
    }

    /**
     * Builds a placeholder from server metadata alone: only the id, version and dateLastUpdated
     * carry data, and status and priority take the same defaults as a new case.
     */
    public CaseEntity(CaseMetaRecord meta) {
        super(meta.uniqueIdentifier);
        version = meta.version;
        changesState = 3;
        // The version is read as epoch milliseconds and used as the last-update time.
        dateLastUpdated = new DateTime(version);
        priority = Priority.MEDIUM;
        status = CaseStatus.OPEN;
    }

    /**
     * Copies a server case, taking the version from the server rather than from the clock.
     */
    public CaseEntity(CaseModel caseModel) {
        super(caseModel.getId());
        version = caseModel.getVersion();

        groupId = caseModel.getGroupId();
        assigneeId = caseModel.getAssigneeId();
        reporterId = caseModel.getReporterId();
        name = caseModel.getName();
        description = caseModel.getDescription();
        created = caseModel.getCreated();
        number = caseModel.getNumber();
        closed = caseModel.getClosed();
        deadline = caseModel.getDeadline();
        isOrganisationCase = caseModel.getOrganizationCase();
        status = CaseStatus.fromApiValue(caseModel.getStatus());
        final String priority = caseModel.getPriority();
        // Priority is matched without regard to case, so "High" and "HIGH" both give
        // Priority.HIGH. Any other string throws IllegalArgumentException, and a null priority
        // throws NullPointerException at toLowerCase.
        switch (priority.toLowerCase()) {
            case "medium":
                this.priority = Priority.MEDIUM;
                break;

            case "low":
                this.priority = Priority.LOW;
                break;

            case "high":
                this.priority = Priority.HIGH;
                break;

            case "critical":
                this.priority = Priority.CRITICAL;
                break;

            default:
                throw new IllegalArgumentException(priority + " is unknown");
        }
        changesState = 3;
        originDocumentId = caseModel.getOriginDocumentId();
        userId = caseModel.getUserId();
        hasDocumentSnippet = caseModel.getHasDocumentSnippet();
        dateLastUpdated = new DateTime(version);
    }

    /**
     * Columns are read one after another through nextColumnIndex, following the superclass
     * columns. This order must match the table layout and the keys written by toContentValues.
     */
    public CaseEntity(Cursor c) {
        super(c);
        version = c.getLong(nextColumnIndex());
        groupId = c.getString(nextColumnIndex());
        assigneeId = c.getString(nextColumnIndex());
        reporterId = c.getString(nextColumnIndex());
        name = c.getString(nextColumnIndex());
        description = c.getString(nextColumnIndex());
        // A 0 column becomes null, mirroring toContentValues, which stores 0 for a missing date.
        final Long createdTimestamp = c.getLong(nextColumnIndex());
        if (createdTimestamp == 0) {
            created = null;
        } else {
            created = new DateTime(createdTimestamp);
        }
        number = c.getLong(nextColumnIndex());
        final Long closedTimestamp = c.getLong(nextColumnIndex());
        if (closedTimestamp == 0) {
            closed = null;
        } else {
            closed = new DateTime(closedTimestamp);
        }
        final Long deadlineTimestamp = c.getLong(nextColumnIndex());
        if (deadlineTimestamp == 0) {
            deadline = null;
        } else {
            deadline = new DateTime(deadlineTimestamp);
        }
        isOrganisationCase = c.getInt(nextColumnIndex()) != 0;
        // In the table, status is stored as its API string but priority as its ordinal, matching
        // toContentValues.
        status = CaseStatus.fromApiValue(c.getString(nextColumnIndex()));
        final int priorityIndex = c.getInt(nextColumnIndex());
        priority = Priority.values()[priorityIndex];
        final int changesStateIndex = c.getInt(nextColumnIndex());
        changesState = CaseTypes.array(3)[changesStateIndex];
        originDocumentId = c.getString(nextColumnIndex());
        userId = c.getString(nextColumnIndex());
        hasDocumentSnippet = c.getInt(nextColumnIndex()) != 0;
    }

    @Override
    public final Uri getContentUri() {
        return CasesTable.contentUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final ContentValues toContentValues() {
        final ContentValues values = super.toContentValues();
        values.put("version", version);
        values.put("group_id", groupId);
        values.put("assignee_id", assigneeId);
        values.put("reporter_id", reporterId);
        values.put("name", name);
        values.put("description", description);
        // A null date is stored as 0, and the Cursor constructor turns it back into null.
        values.put("created", created == null ? 0 : created.getMillis());
        values.put("number", number);
        values.put("closed", closed == null ? 0 : closed.getMillis());
        values.put("deadline", deadline == null ? 0 : deadline.getMillis());
        values.put("is_organisation_case", isOrganisationCase ? 1 : 0);
        values.put("status", status.apiValue);
        // The ordinal ties stored rows to the declaration order of Priority.
        values.put("priority", priority.ordinal());
        values.put("changes_state", CaseTypes.ordinal(changesState));
        values.put("origin_document_id", originDocumentId);
        values.put("user_id", userId);
        values.put("has_document_snippet", hasDocumentSnippet ? 1 : 0);
        return values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.version);
        dest.writeString(this.groupId);
        dest.writeString(this.assigneeId);
        dest.writeString(this.reporterId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeValue(this.number);
        dest.writeByte(this.isOrganisationCase ? (byte) 1 : (byte) 0);
        dest.writeLong(created == null ? 0 : created.getMillis());
        dest.writeLong(closed == null ? 0 : closed.getMillis());
        dest.writeLong(deadline == null ? 0 : deadline.getMillis());
        dest.writeInt(status.ordinal());
        dest.writeInt(priority.ordinal());
        dest.writeInt(CaseTypes.ordinal(changesState));
        dest.writeString(originDocumentId);
        dest.writeString(userId);
        dest.writeInt(hasDocumentSnippet ? 1 : 0);
    }

    /**
     * Any object that is not a CaseEntity, including null, counts as different. Otherwise only the
     * versions are compared, so edits that keep the same version report no difference.
     */
    @Override
    public final boolean isDifferentFrom(BaseRecord toCompare) {
        if (toCompare instanceof CaseEntity) {
            final CaseEntity other = (CaseEntity) toCompare;
            return this.version != other.version;
        } else {
            return true;
        }
    }

    /**
     * Returns true when changesState sits at position 0 or 1 in CaseTypes, and false for every
     * other position.
     */
    @Override
    public final boolean isNotDeleted() {
        final int type = CaseTypes.ordinal(this.changesState);
        return type == 0 || type == 1;
    }

    public final boolean isClosed() {
        return status == CaseStatus.CLOSED;
    }
}
