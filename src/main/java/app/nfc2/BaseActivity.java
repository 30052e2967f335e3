package app.nfc2;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.broadcast.ConnectivityEvent;
import app.thread.ConnectivityState;

/**
 * Base of the app's screens. While the screen is in front it follows the network connection
 * (onResult, and a sticky ConnectivityEvent for the views that show it), receives the NFC tags that
 * are held to the device (onNfcTagDiscovered), and takes its EventBus subscriptions.
 */
public class BaseActivity extends AppCompatActivity {

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityState state = ConnectivityState.get(context);
            EventBus.getDefault().postSticky(new ConnectivityEvent(state.isConnected()));
            onResult(state);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Screens without @Subscribe methods are refused by EventBus; they simply get no events.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // no subscriber methods
            }
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(this, connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(connectivityReceiver);
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            onNfcTagDiscovered(tag);
        }
    }

    /**
     * The network connection changed while this screen is in front.
     */
    public void onResult(ConnectivityState connectionState) {
    }

    /**
     * An NFC tag was held to the device while this screen is in front.
     */
    public void onNfcTagDiscovered(Tag tag) {
    }
}
