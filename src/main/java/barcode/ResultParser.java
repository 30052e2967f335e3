package barcode;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the answer of the barcode scanner screen (the "SCAN_RESULT" extra of its result).
 */
public final class ResultParser {
    /** The request code the scanner is started with. */
    public static final int REQUEST_CODE = 0x0000c0de;

    private ResultParser() {
    }

    /**
     * The scan in an activity result; null when the result is not the scanner's. A cancelled scan
     * gives a result with a null value.
     */
    public static ParsedResult parse(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            return new ParsedResult(data.getStringExtra("SCAN_RESULT"));
        }
        return new ParsedResult(null);
    }
}
