/*
 * Wires the image view into a CaseNoteImageViewHolder. It looks up the required view and casts it,
 * so a missing view or one of the wrong type fails here, at bind time rather than later.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtadex.inspect4all.deopnameapp.R;

public class CaseNoteImageViewHolder_ViewBinding implements Unbinder {

    public CaseNoteImageViewHolder_ViewBinding(CaseNoteImageViewHolder target, View source) {
        target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.image_view, "field 'imageView'"), R.id.image_view, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
