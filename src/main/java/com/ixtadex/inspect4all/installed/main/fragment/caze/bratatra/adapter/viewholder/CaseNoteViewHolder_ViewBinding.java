/*
 * Wires the views of CaseNoteViewHolder and its preview click handler. Each required view is found
 * in the inflated row and cast to the field's type, so a missing id or a wrong type fails at bind
 * time. The image preview view serves as both a field and a click target.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtadex.inspect4all.deopnameapp.R;

public class CaseNoteViewHolder_ViewBinding implements Unbinder {
  /**
   * The fields are assigned in this order, but a failed lookup stops the whole bind, leaving later
   * fields unset.
   */
  public CaseNoteViewHolder_ViewBinding(final CaseNoteViewHolder target, View source) {
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.date = Utils.castView(Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.date, "field 'date'"), com.ixtadex.inspect4all.deopnameapp.R.id.date, "field 'date'", TextView.class);
    target.message = Utils.castView(Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.message, "field 'message'"), com.ixtadex.inspect4all.deopnameapp.R.id.message, "field 'message'", TextView.class);
    // bottomLine is a plain View, so it is assigned without a cast.
    target.bottomLine = Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.bottom_line, "field 'bottomLine'");
    target.initials = Utils.castView(Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.initials, "field 'initials'"), com.ixtadex.inspect4all.deopnameapp.R.id.initials, "field 'initials'", TextView.class);
    View view;
    // The same view instance is stored as imagePreviewContainer and receives the click listener,
    // so hiding the container also removes the tap target.
    view = Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.image_preview, "field 'imagePreviewContainer' and method 'onImagePreviewClick'");
    target.imagePreviewContainer = Utils.castView(view, com.ixtadex.inspect4all.deopnameapp.R.id.image_preview, "field 'imagePreviewContainer'", LinearLayout.class);
    // A debouncing listener drops rapid repeat taps, so a quick double tap opens the note's images
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImagePreviewClick();
      }
    });
    target.preview1 = Utils.castView(Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.preview1, "field 'preview1'"), com.ixtadex.inspect4all.deopnameapp.R.id.preview1, "field 'preview1'", ImageView.class);
    target.preview2 = Utils.castView(Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.preview2, "field 'preview2'"), com.ixtadex.inspect4all.deopnameapp.R.id.preview2, "field 'preview2'", ImageView.class);
    target.preview3 = Utils.castView(Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.preview3, "field 'preview3'"), com.ixtadex.inspect4all.deopnameapp.R.id.preview3, "field 'preview3'", ImageView.class);
    target.previewOverlay = Utils.castView(Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.preview_overlay, "field 'previewOverlay'"), com.ixtadex.inspect4all.deopnameapp.R.id.preview_overlay, "field 'previewOverlay'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
