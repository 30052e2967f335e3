/*
 * Finds the required thumbnail view in the item layout, casts it to ImageView and stores it in the
 * holder's thumbnail field; ButterKnife's findRequiredView throws when the id is absent.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ixtadex.inspect4all.deopnameapp.R;

import butterknife.internal.Utils;

public class CaseNewImageViewHolder_ViewBinding implements Unbinder {
  public CaseNewImageViewHolder_ViewBinding(CaseNewImageViewHolder target, View source) {
    target.thumbnail = Utils.castView(Utils.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'"), R.id.thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
