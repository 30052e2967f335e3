package app.draft.callbacks;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import java.io.File;

import address.AddressLookup;
import address.AddressLookupHolder;
import location.LocationReceiver;

/**
 * The requests the editor's permission callbacks start once the permission is granted: a photo, a
 * barcode scan and one location fix. The request codes are the ones the editor's
 * onActivityResult answers.
 */
final class EditorRequests {
    /** DraftEditorFragment's photo_activity_request. */
    static final int PHOTO_REQUEST = 3;
    /** DraftEditorFragment's scanner_activity_result. */
    static final int SCANNER_REQUEST = 5;
    /** DraftEditorFragment's location_activity_result. */
    static final int LOCATION_REQUEST = 2;
    /** The OCR request the editor's onActivityResult answers. */
    static final int OCR_REQUEST = 10003;

    private EditorRequests() {
    }

    /**
     * Offers the camera and the gallery. The camera writes to the cache file "_image_" + callback,
     * which is where onActivityResult looks when no data uri comes back.
     */
    static void startPhoto(DraftEditorFragment editor, String callback) {
        editor.callbacks.putCallback(callback, PHOTO_REQUEST);
        Context context = editor.requireContext();
        File file = new File(context.getCacheDir(), "_image_" + callback);
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        editor.startActivityForResult(chooser, PHOTO_REQUEST);
    }

    /**
     * Starts the barcode scanner; its text comes back in the "SCAN_RESULT" extra. Without a scanner
     * app the user is told so and false is returned.
     */
    static boolean startScanner(androidx.fragment.app.Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), R.string.error_no_scanner, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Follows the device's location until the first fix, hands it to receiver and stops. The lookup
     * is kept in AddressLookupHolder, so the editor pauses and resumes it with itself.
     */
    @SuppressLint("MissingPermission")
    static void requestLocation(Context context, final LocationReceiver receiver) {
        final AddressLookup[] lookup = new AddressLookup[1];
        lookup[0] = new AddressLookup(context, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                lookup[0].cancel();
                if (AddressLookupHolder.instance == lookup[0]) {
                    AddressLookupHolder.instance = null;
                }
                receiver.onLocationReceived(location);
            }
        });
        AddressLookupHolder.instance = lookup[0];
        lookup[0].restart();
    }
}
