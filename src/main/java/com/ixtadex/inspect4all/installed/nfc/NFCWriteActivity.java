package com.ixtadex.inspect4all.installed.nfc;

import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity;
import com.ixtadex.inspect4all.deopnameapp.R;

import java.io.IOException;
import java.util.Locale;

import app.nfcwrite.NfcWriteFragment;

/**
 * Writes a form request token to an NFC tag: the token is entered in NfcWriteFragment, and the next
 * tag held to the device gets it as an NDEF text record.
 */
public class NFCWriteActivity extends ThemedActivity {

    public NfcWriteFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setToolbarTitle(R.string.view_nfc_title);
        fragment = (NfcWriteFragment) getSupportFragmentManager().findFragmentByTag("nfc_write");
        if (fragment == null) {
            fragment = new NfcWriteFragment();
            replaceFragment(fragment, "nfc_write", false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The barcode scanner's answer (ScanLauncher, request 100) is the token to write.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && fragment.binding != null) {
            fragment.binding.text.setText(data.getStringExtra("SCAN_RESULT"));
        }
    }

    @Override
    public void onNfcTagDiscovered(Tag tag) {
        // Status 1 is searching; a tag that arrives while writing or after a result is ignored
        // until the fragment searches again.
        if (fragment.token == null || fragment.token.isEmpty() || fragment.status != 1) return;
        fragment.setStatus(2);
        Ndef ndef = Ndef.get(tag);
        try {
            if (ndef == null) throw new IOException("tag holds no NDEF");
            ndef.connect();
            ndef.writeNdefMessage(new NdefMessage(NdefRecord.createTextRecord(Locale.getDefault().getLanguage(), fragment.token)));
            fragment.setStatus(3);
        } catch (IOException | FormatException e) {
            fragment.setStatus(4);
        } finally {
            try {
                if (ndef != null) ndef.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }
}
