package barcode;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads a barcode scanner's answer from an activity result: the scanner puts the text in the
 * "SCAN_RESULT" extra and the format name in "SCAN_RESULT_FORMAT".
 */
public final class ResultParser {
    private ResultParser() {
    }

    /**
     * Null when the result is not a completed scan (cancelled, or an intent without the scan
     * extra), so other activity results pass through.
     */
    public static ParsedResult parse(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("SCAN_RESULT")) {
            return null;
        }
        return new ParsedResult(data.getStringExtra("SCAN_RESULT"), data.getStringExtra("SCAN_RESULT_FORMAT"));
    }
}
