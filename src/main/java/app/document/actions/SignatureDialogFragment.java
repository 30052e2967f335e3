/*
 * Shows a signature pad dialog. onViewCreated finds the InkView, the hint text and three buttons,
 * tints them from ThemeManager colors, and registers this fragment as their click listener and as
 * the pad's touch listener. onClick either sends a result to the callback and dismisses the
 * dialog, or clears the pad, and onTouch hides the hint once a stroke starts. callback has to be
 * assigned before a button is pressed; while it is null, close and confirm only dismiss the
 * dialog.
 */
package app.document.actions;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.account.ColorPalette;
import app.account.ThemeManager;
import ui.colorize.ViewColorizer;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.simplify.ink.InkView;

/**
 * Close and confirm both report to the callback and then dismiss the dialog. Delete keeps the
 * dialog open.
 */
public class SignatureDialogFragment extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Declared as SignatureCallback, which has no methods, but onClick casts it to ActionCallback,
     * so any other implementation throws ClassCastException on close or confirm.
     */
    public SignatureCallback callback;
    public TextView hintView;
    public InkView signatureView;

    public interface SignatureCallback {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_signature, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent and replaces the window's default background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        ColorPalette colors = ThemeManager.INSTANCE.colors;
        this.signatureView = (InkView) view.findViewById(R.id.signature_pad);
        this.signatureView.setOnTouchListener(this);
        this.signatureView.setMaxStrokeWidth(6.5f);
        this.signatureView.setSmoothingRatio(1.0f);
        this.hintView = (TextView) view.findViewById(R.id.signature_hint);
        new ViewColorizer(view.findViewById(R.id.signature_title_container)).setColor(colors.primaryColor);
        new ViewColorizer(view.findViewById(R.id.signature_button_container)).setColor(colors.borderColorLight);
        view.findViewById(R.id.signature_close).setOnClickListener(this);
        ((Button) view.findViewById(R.id.signature_delete)).setOnClickListener(this);
        Button confirm = (Button) view.findViewById(R.id.signature_confirm);
        new ViewColorizer(confirm).setColor(colors.primaryColor);
        confirm.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.signature_close) {
            if (this.callback != null) {
                ((ActionCallback) this.callback).sendSignatureImage((Bitmap) null);
            }
            dismiss();
        } else if (id == R.id.signature_confirm) {
            if (this.callback != null) {
                ((ActionCallback) this.callback).sendSignatureImage(this.signatureView.getBitmap());
            }
            dismiss();
        } else if (id == R.id.signature_delete) {
            this.signatureView.clear();
            // The pad is empty again, so the hint reappears until the next stroke.
            this.hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 2 is MotionEvent.ACTION_MOVE, so a plain tap does not hide the hint; only a
        // dragging stroke does.
        if (event.getAction() == 2) {
            this.hintView.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so InkView still draws the stroke.
        return false;
    }
}
