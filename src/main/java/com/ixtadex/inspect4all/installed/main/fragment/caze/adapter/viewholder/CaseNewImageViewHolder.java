package com.ixtadex.inspect4all.installed.main.fragment.caze.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * One thumbnail of a new case's images; the item view is inflated by CaseNewImageAdapter.
 */
public class CaseNewImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.thumbnail)
    public ImageView thumbnail;

    public CaseNewImageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
