package options;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.MainActivity;
import com.ixtadex.inspect4all.installed.main.fragment.OptionsDialog;

import barcode.ResultParser;

/**
 * The choice in the main screen's scan menu (kind 9, target MainActivity): 0 scans a barcode with
 * the scanner app, whose answer comes back in MainActivity.onActivityResult; 1 opens the draft
 * request dialog that waits for an NFC tag.
 */
public final class ScanOptionHandler implements OptionsDialog.Listener {
    public final Object target;
    public final int kind;

    public ScanOptionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onOptionSelected(int position) {
        MainActivity activity = (MainActivity) target;
        if (position == 0) {
            Intent scan = new Intent("com.google.zxing.client.android.SCAN");
            try {
                activity.startActivityForResult(scan, ResultParser.REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.error_no_scanner, Toast.LENGTH_LONG).show();
            }
        } else {
            // Request type 3 is stored as 2: the dialog waits for a tag.
            activity.showDraftRequest(null, 3);
        }
    }
}
