package com.ixtadex.inspect4all.installed.main.fragment.caze.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ixtadex.inspect4all.deopnameapp.R;

import s4.c_2;

/**
 * Binds thumbnail to the view with id thumbnail in the item view. That view is expected to be an
 * ImageView.
 */
public class CaseNewImageViewHolder_ViewBinding implements Unbinder {
  public CaseNewImageViewHolder_ViewBinding(CaseNewImageViewHolder target, View source) {
    target.thumbnail = c_2.b(c_2.c(source, R.id.thumbnail, "field 'thumbnail'"), R.id.thumbnail, "field 'thumbnail'", ImageView.class);
  }
}
