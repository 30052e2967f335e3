/*
 * Holds a note as Gson fills it from JSON. getCreated turns the created text into a Joda DateTime,
 * and files holds the note's FileModel entries.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

/**
 * A note on a case, with the files attached to it.
 */
public class CaseNoteModel {

    @SerializedName("id")
    public String id;
    @SerializedName("created")
    public String created;
    @SerializedName("text")
    public String text;
    @SerializedName("userId")
    public String userId;
    @SerializedName("files")
    public List<FileModel> files;

    public String getId() { return id; }
    /**
     * Parses on each call. Null gives null, and text that isn't ISO 8601 throws
     * IllegalArgumentException.
     */
    public DateTime getCreated() { return created == null ? null : new DateTime(created); }
    public String getText() { return text; }
    public String getUserId() { return userId; }
    public List<FileModel> getFiles() { return files; }
}
