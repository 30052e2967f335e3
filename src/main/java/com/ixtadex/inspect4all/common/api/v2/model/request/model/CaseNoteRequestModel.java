/*
 * Copies a stored CaseNoteRecord into the public fields that form the note's request body.
 * uniqueIdentifier, caseUuid and description are renamed to id, caseId and text.
 */
package com.ixtadex.inspect4all.common.api.v2.model.request.model;

import app.api.ApiResponseHelper;
import app.model2.CaseNoteRecord;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTimeZone;

/**
 * A note made on the device, sent to the case it belongs to. created is ISO 8601 in UTC.
 */
public class CaseNoteRequestModel {

    @SerializedName("id")
    public String id;
    @SerializedName("caseId")
    public String caseId;
    @SerializedName("text")
    public String text;
    @SerializedName("created")
    public String created;
    @SerializedName("userId")
    public String userId;

    public CaseNoteRequestModel(CaseNoteRecord note) {
        this.id = note.uniqueIdentifier;
        this.caseId = note.caseUuid;
        this.text = note.description;
        // A missing created date stays null; otherwise the time is moved to UTC before formatting,
        // so 14:00 at +02:00 is sent as 12:00 UTC.
        this.created = note.created == null ? null
                : note.created.withZone(DateTimeZone.UTC).toString(ApiResponseHelper.ISO_FORMATTER);
        this.userId = note.userId;
    }

    public String getId() {
        return id;
    }
}
