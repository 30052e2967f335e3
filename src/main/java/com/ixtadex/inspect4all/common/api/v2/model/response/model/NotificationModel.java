/*
 * Holds a notification as Gson reads it from the v2 API, keyed by SerializedName. Its time arrives
 * as text under dateTime, and getDate parses it into a Joda DateTime.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class NotificationModel {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    /**
     * The Java field is date, but the JSON key is dateTime.
     */
    @SerializedName("dateTime")
    public String date;
    @SerializedName("organizationNotification")
    public boolean organizationNotification;
    /**
     * A primitive, so an absent version reads as 0.
     */
    @SerializedName("version")
    public long version;
    @SerializedName("documentId")
    public String documentId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("type")
    public String type;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    /**
     * Null text gives null; text that isn't ISO 8601 makes the Joda constructor throw
     * IllegalArgumentException.
     */
    public DateTime getDate() { return date == null ? null : new DateTime(date); }
    public boolean isOrganizationNotification() { return organizationNotification; }
    public long getVersion() { return version; }
    public String getDocumentId() { return documentId; }
    public String getUserId() { return userId; }
    public String getType() { return type; }
}
