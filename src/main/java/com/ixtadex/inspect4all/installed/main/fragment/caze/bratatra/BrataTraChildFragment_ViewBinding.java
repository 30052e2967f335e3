/*
 * Wires BrataTraChildFragment's views and handlers when ButterKnife.bind runs in its onCreateView.
 * Each required view is found, cast to its expected type and stored in the matching field. Taps on
 * image_container and plus_button both reach onAddImageClicked, and the send and cancel buttons
 * reach their handlers. A text watcher forwards every edit of the note text to onTextChanged,
 * which keeps the send button state current.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixtadex.inspect4all.deopnameapp.R;

import butterknife.internal.Utils;

public class BrataTraChildFragment_ViewBinding implements Unbinder {
    /**
     * The single watcher instance registered on noteEditText to forward its edits.
     */
    public TextWatcher noteTextWatcher;

    public BrataTraChildFragment_ViewBinding(final BrataTraChildFragment target, View source) {
        View view;
        // This id is both a field and a click target, so the description names both for
        // ButterKnife's error message.
        view = Utils.findRequiredView(source, R.id.image_container, "field 'imageContainer' and method 'onAddImageClicked'");
        target.imageContainer = Utils.castView(view, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Asks for the camera permission and then starts the camera with request code
                // 10001.
                target.onAddImageClicked();
            }
        });

        target.imageRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.image_recycler_view, "field 'imageRecyclerView'"), R.id.image_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
        target.caseImageEmptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.image_empty_info_label, "field 'caseImageEmptyTextView'"), R.id.image_empty_info_label, "field 'caseImageEmptyTextView'", TextView.class);
        target.newNoteContainer = Utils.castView(Utils.findRequiredView(source, R.id.new_note_container, "field 'newNoteContainer'"), R.id.new_note_container, "field 'newNoteContainer'", LinearLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Looked up before its watcher is added; the watcher reaches updateSendButton, which also
        // reads sendButton, bound further down, so it relies on no text change happening inside
        // this constructor.
        view = Utils.findRequiredView(source, R.id.new_note_text, "field 'noteEditText' and method 'onTextChanged'");
        target.noteEditText = Utils.castView(view, R.id.new_note_text, "field 'noteEditText'", EditText.class);
        noteTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Also fires for clearNewNote's setText(""), so after a send or cancel the trimmed
                // text is empty and the send button turns disabled at alpha 0.6.
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        };
        ((TextView) view).addTextChangedListener(noteTextWatcher);
        target.documentButton = Utils.castView(Utils.findRequiredView(source, R.id.origin_document_button, "field 'documentButton'"), R.id.origin_document_button, "field 'documentButton'", Button.class);
        target.snippetButton = Utils.castView(Utils.findRequiredView(source, R.id.document_snippet_button, "field 'snippetButton'"), R.id.document_snippet_button, "field 'snippetButton'", Button.class);
        target.noteMessage = Utils.castView(Utils.findRequiredView(source, R.id.note_start_message, "field 'noteMessage'"), R.id.note_start_message, "field 'noteMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.send_note_button, "field 'sendButton' and method 'onSendClicked'");
        target.sendButton = Utils.castView(view, R.id.send_note_button, "field 'sendButton'", Button.class);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // onSendClicked starts a background send only when the trimmed text is non-empty,
                // a case is set and no earlier send thread is still alive.
                target.onSendClicked();
            }
        });

        target.initials = Utils.castView(Utils.findRequiredView(source, R.id.initials, "field 'initials'"), R.id.initials, "field 'initials'", TextView.class);
        // No field is bound for plus_button; it only routes taps to the same handler as
        // image_container.
        view = Utils.findRequiredView(source, R.id.plus_button, "method 'onAddImageClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onAddImageClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Clears the note text and the pending images.
                target.onCancelClicked();
            }
        });
    }

  /**
   * Empty, so fields, click listeners and the text watcher all stay attached after unbinding.
   */
  @Override
  public void unbind() {
  }
}
