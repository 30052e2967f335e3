/*
 * Decodes the text of an NDEF text record, and starts an NdefRecordReader for a tag that lists
 * Ndef support.
 */
package app.nfc;

import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import java.io.UnsupportedEncodingException;

public final class NfcUtils {

    public static String decodeText(final NdefRecord record)
            throws UnsupportedEncodingException {
        // The status byte payload[0] drives decoding: bit 0200 selects UTF-16 when set and UTF-8
        // otherwise, and the low bits 0077 give the language code length. For status 0x02 that
        // means UTF-8 with two language bytes, so the text starts at index 3 and runs to the end.
        final byte[] payload = record.getPayload();

        // get encoding
        final String textEncoding = (payload[0] & 0200) == 0
                ? "UTF-8"
                : "UTF-16";

        // get language code length
        final int languageCodeLength = payload[0] & 0077;

        // create string
        return new String(
                payload,
                languageCodeLength + 1,
                payload.length - languageCodeLength - 1,
                textEncoding
        );
    }

    public static void readNdefTag(final Tag nfcTag, final NdefRecordReader.RecordCallback callback) {
        for (String tech : nfcTag.getTechList()) {
            // The break starts at most one reader even if the tech list names Ndef more than once.
            if (Ndef.class.getName().equals(tech)) {
                new NdefRecordReader(nfcTag, callback).execute();
                break;
            }
        }
    }
}
