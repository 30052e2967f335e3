/*
 * Holds one task as Gson maps it from the API JSON, and keeps every date as a String so the JSON
 * round-trips unchanged. The DateTime getters parse those strings back with Joda. Most DateTime
 * setters convert to UTC and format with ApiResponseHelper.ISO_FORMATTER before storing. The
 * fields are public, so callers can bypass the setters and store any text.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import app.api.ApiResponseHelper;

public class TaskModel {

    @SerializedName("closed")
    public String closed;
    @SerializedName("dateTime")
    public String date;
    @SerializedName("description")
    public String description;
    @SerializedName("documentId")
    public String documentId;
    @SerializedName("draftImport")
    public String draftImport;
    @SerializedName("finished")
    public String finished;
    @SerializedName("formId")
    public String formId;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("opened")
    public String opened;
    /**
     * Gson leaves fields that are absent from the JSON at their Java defaults, so a missing
     * organizationTask reads as false and a missing version reads as 0.
     */
    @SerializedName("organizationTask")
    public boolean organizationTask;
    @SerializedName("reminderAfter")
    public String reminderAfter;
    @SerializedName("reminderBefore")
    public String reminderBefore;
    @SerializedName("version")
    public long version;

    /**
     * A missing finished date gives null here instead of a parsed DateTime.
     */
    public DateTime getFinished() {
        if (this.finished == null) {
            return null;
        }
        return new DateTime(this.finished);
    }

    /**
     * Null clears the stored reminder. Any other value is shifted to UTC first, so 10:00 at +02:00
     * is stored as the 08:00 UTC instant.
     */
    public void setReminderAfter(DateTime reminderAfter){
        if(reminderAfter == null){
            this.reminderAfter = null;
            return;
        }
        this.reminderAfter = reminderAfter.withZone(DateTimeZone.UTC).toString(ApiResponseHelper.ISO_FORMATTER);
    }

    public void setReminderBefore(DateTime reminderBefore){
        if(reminderBefore == null){
            this.reminderBefore = null;
            return;
        }
        this.reminderBefore = reminderBefore.withZone(DateTimeZone.UTC).toString(ApiResponseHelper.ISO_FORMATTER);
    }

    /**
     * There is no null check here, unlike getFinished; the stored string is passed straight to
     * Joda's DateTime constructor.
     */
    public DateTime getClosed() {
        return new DateTime(this.closed);
    }

    public DateTime getDate() {
        return new DateTime(this.date);
    }

    public String getDescription() {
        return description;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDraftImport() {
        return draftImport;
    }

    public String getFormId() {
        return formId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DateTime getOpened() {
        return new DateTime(this.opened);
    }

    public DateTime getReminderAfter() {
        if (this.reminderAfter == null) {
            return null;
        }
        return new DateTime(this.reminderAfter);
    }

    public DateTime getReminderBefore() {
        if (this.reminderBefore == null) {
            return null;
        }
        return new DateTime(this.reminderBefore);
    }

    public long getVersion() {
        return version;
    }

    public boolean isOrganizationTask() {
        return this.organizationTask;
    }

    /**
     * The argument must be non-null. Calling withZone on null throws NullPointerException, unlike
     * in the reminder setters.
     */
    public void setClosed(DateTime closed) {
        this.closed = closed.withZone(DateTimeZone.UTC).toString(ApiResponseHelper.ISO_FORMATTER);
    }

    /**
     * Uses DateTime's default toString rather than ApiResponseHelper.ISO_FORMATTER, so this
     * field's text format can differ from the other date fields.
     */
    public void setDate(DateTime date) {
        this.date = date.withZone(DateTimeZone.UTC).toString();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDraftImport(String draftImport) {
        this.draftImport = draftImport;
    }

    /**
     * The argument must be non-null, as in setClosed and setOpened.
     */
    public void setFinished(DateTime finished) {
        this.finished = finished.withZone(DateTimeZone.UTC).toString(ApiResponseHelper.ISO_FORMATTER);
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpened(DateTime opened) {
        this.opened = opened.withZone(DateTimeZone.UTC).toString(ApiResponseHelper.ISO_FORMATTER);
    }

    public void setOrganizationTask(boolean organizationTask) {
        this.organizationTask = organizationTask;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
