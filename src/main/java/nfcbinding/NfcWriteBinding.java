/*
 * Groups the NFC write screen's views under the scroll root: the text field, the scan button, the
 * status text, three status icons and their container. Nothing here looks views up or checks them,
 * so every field is whatever the constructor was given.
 */
package nfcbinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Views of nfc_write_fragment; the fragment looks each one up and hands them over.
 */
public final class NfcWriteBinding {
    public final ScrollView root;

    public final EditText text;

    public final ImageButton scanButton;

    public final TextView status;

    /**
     * Three separate icon views stand for the await, failed and success states.
     */
    public final ImageView nfcStatusIconAwait;

    public final ImageView nfcStatusIconFailed;

    public final ImageView nfcStatusIconSuccess;

    public final RelativeLayout container;

    public NfcWriteBinding(ScrollView root, EditText text, ImageButton scanButton, TextView status, ImageView nfcStatusIconAwait, ImageView nfcStatusIconFailed, ImageView nfcStatusIconSuccess, RelativeLayout container) {
        this.root = root;
        this.text = text;
        this.scanButton = scanButton;
        this.status = status;
        this.nfcStatusIconAwait = nfcStatusIconAwait;
        this.nfcStatusIconFailed = nfcStatusIconFailed;
        this.nfcStatusIconSuccess = nfcStatusIconSuccess;
        this.container = container;
    }
}
