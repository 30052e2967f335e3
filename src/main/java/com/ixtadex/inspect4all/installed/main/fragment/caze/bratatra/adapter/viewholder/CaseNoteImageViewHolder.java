/*
 * Holds one image row of a case note list. The constructor inflates the row layout without
 * attaching it to the parent, then binds imageView so callers can set the image directly.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtadex.inspect4all.deopnameapp.R;

public class CaseNoteImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_view)
    public ImageView imageView;

    public CaseNoteImageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.case_note_image_item, parent, false));
        ButterKnife.bind(this, itemView);
    }
}
