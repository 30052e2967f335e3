package app.api

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SaveCaseNoteFileBody(
    val file: File, val fileName: String, val api: Api,
    val caseId: String, val caseNoteId: String
) {
    suspend operator fun invoke() = api.getApiV2Service().uploadCaseNoteFile(
        caseId, caseNoteId, MultipartBody.Part.createFormData(
            "file", fileName, file.asRequestBody("image/*".toMediaType())
        )
    )
}
