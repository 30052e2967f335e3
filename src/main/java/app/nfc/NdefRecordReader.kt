package app.nfc

import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import java.util.Arrays
import app.task.BaseTask

class NdefRecordReader(
    private val tag: Tag?,
    private val callback: RecordCallback
) : BaseTask<Void>() {

    var record: NdefRecord? = null

    // Keeps the first well-known URI or text record of the tag's cached NDEF message
    override suspend fun performTask() {
        val rtdRecords = Ndef.get(tag).cachedNdefMessage?.records ?: return

        rtdRecords.forEach {
            if (it.tnf == NdefRecord.TNF_WELL_KNOWN) {
                val type = it.type

                if (Arrays.equals(type, NdefRecord.RTD_URI) || Arrays.equals(type, NdefRecord.RTD_TEXT)) {
                    record = it
                    // forEach is inline, so this return leaves performTask itself. The scan
                    // stops at the first match, and later URI or text records are never looked at.
                    return
                }
            }
        }
    }

    override fun onFinished() {
        callback.onRecordRead(record)
    }

    interface RecordCallback {
        fun onRecordRead(record: NdefRecord?)
    }
}
