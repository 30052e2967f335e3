/*
 * Lists the kinds of source a file can belong to, with Gson reading and writing each constant as
 * the string in its SerializedName annotation rather than the constant's name.
 */
package com.ixtadex.inspect4all.common.api.v3.model.file

import com.google.gson.annotations.SerializedName

enum class FileSourceType {
    @SerializedName("document")
    DOCUMENT,

    @SerializedName("endpoint")
    ENDPOINT,

    @SerializedName("form")
    FORM,

    @SerializedName("formVersion")
    FORM_VERSION,

    @SerializedName("folder")
    FOLDER,

    @SerializedName("folderFile")
    FOLDER_FILE,

    @SerializedName("folderTemplateVersion")
    FOLDER_TEMPLATE_VERSION,

    @SerializedName("user")
    USER,

    @SerializedName("organization")
    ORGANIZATION,

    @SerializedName("draft")
    DRAFT
}
