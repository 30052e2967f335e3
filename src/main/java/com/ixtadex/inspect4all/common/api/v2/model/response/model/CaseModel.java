/*
 * Holds one case as Gson reads and writes it. Every field is public and keyed by its
 * SerializedName, while the date getters return Joda DateTime values parsed from the stored text.
 * The setters take raw text, so a case is stored in the same form it arrived in. Primitive fields
 * fall back to 0 or false when their key is absent.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

/**
 * A case as the v2 API sends and receives it. Dates travel as ISO 8601 text and are read back as
 * DateTime; notes and files come only with the full case.
 */
public class CaseModel {

    @SerializedName("id")
    public String id;
    /**
     * A primitive, so a reply without a version reads as 0.
     */
    @SerializedName("version")
    public long version;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("assigneeId")
    public String assigneeId;
    @SerializedName("reporterId")
    public String reporterId;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("created")
    public String created;
    /**
     * Boxed, unlike version, so an absent number stays null rather than becoming 0.
     */
    @SerializedName("number")
    public Long number;
    /**
     * Null text here makes getClosed return null as well.
     */
    @SerializedName("closed")
    public String closed;
    @SerializedName("deadline")
    public String deadline;
    /**
     * Reads as false when the key is absent.
     */
    @SerializedName("organizationCase")
    public boolean organizationCase;
    @SerializedName("status")
    public String status;
    @SerializedName("priority")
    public String priority;
    @SerializedName("originDocumentId")
    public String originDocumentId;
    @SerializedName("userId")
    public String userId;
    /**
     * Reads as false when the key is absent.
     */
    @SerializedName("hasDocumentSnippet")
    public boolean hasDocumentSnippet;
    @SerializedName("notes")
    public List<CaseNoteModel> notes;
    @SerializedName("files")
    public List<FileModel> files;

    /**
     * Shared by the three date getters. Null text gives null; otherwise Joda's DateTime(Object)
     * constructor parses ISO 8601 text and throws IllegalArgumentException on anything else. Each
     * call builds a new instance.
     */
    private static DateTime toDateTime(String value) {
        return value == null ? null : new DateTime(value);
    }

    public String getId() { return id; }
    public long getVersion() { return version; }
    public String getGroupId() { return groupId; }
    public String getAssigneeId() { return assigneeId; }
    public String getReporterId() { return reporterId; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    /**
     * Parses on every call, so a bad created string fails here and not when Gson reads the reply.
     */
    public DateTime getCreated() { return toDateTime(created); }
    public Long getNumber() { return number; }
    public DateTime getClosed() { return toDateTime(closed); }
    public DateTime getDeadline() { return toDateTime(deadline); }
    public boolean getOrganizationCase() { return organizationCase; }
    public String getStatus() { return status; }
    public String getPriority() { return priority; }
    public String getOriginDocumentId() { return originDocumentId; }
    public String getUserId() { return userId; }
    public boolean getHasDocumentSnippet() { return hasDocumentSnippet; }
    /**
     * Returns the list itself, so changes made through it change this model.
     */
    public List<CaseNoteModel> getNotes() { return notes; }
    public List<FileModel> getFiles() { return files; }

    public void setId(String id) { this.id = id; }
    public void setVersion(long version) { this.version = version; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public void setAssigneeId(String assigneeId) { this.assigneeId = assigneeId; }
    public void setReporterId(String reporterId) { this.reporterId = reporterId; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    /**
     * Takes text, not a DateTime; whatever is stored here is what getCreated parses later.
     */
    public void setCreated(String created) { this.created = created; }
    public void setNumber(Long number) { this.number = number; }
    public void setClosed(String closed) { this.closed = closed; }
    public void setDeadline(String deadline) { this.deadline = deadline; }
    public void setOrganizationCase(boolean organizationCase) { this.organizationCase = organizationCase; }
    public void setStatus(String status) { this.status = status; }
    public void setPriority(String priority) { this.priority = priority; }
    public void setOriginDocumentId(String originDocumentId) { this.originDocumentId = originDocumentId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setHasDocumentSnippet(boolean hasDocumentSnippet) { this.hasDocumentSnippet = hasDocumentSnippet; }
}
