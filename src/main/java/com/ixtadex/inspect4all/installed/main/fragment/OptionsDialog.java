package com.ixtadex.inspect4all.installed.main.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A list of choices from the string array named by the "item_array_res" argument; the chosen
 * position goes to optionCallback and the dialog closes.
 */
public class OptionsDialog extends DialogFragment {

    public interface Listener {
        void onOptionSelected(int position);
    }

    public Listener optionCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int itemArrayRes = requireArguments().getInt("item_array_res");
        return new AlertDialog.Builder(requireContext())
                .setItems(itemArrayRes, (dialog, which) -> {
                    dismiss();
                    if (optionCallback != null) {
                        optionCallback.onOptionSelected(which);
                    }
                })
                .create();
    }
}
