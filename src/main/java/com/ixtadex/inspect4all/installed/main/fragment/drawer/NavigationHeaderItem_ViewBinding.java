/*
 * Connects the header's icon and logo fields to their image views in a given hierarchy, in the
 * form of a ButterKnife Unbinder.
 */
package com.ixtadex.inspect4all.installed.main.fragment.drawer;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ixtadex.inspect4all.deopnameapp.R;

import butterknife.internal.Utils;

public class NavigationHeaderItem_ViewBinding implements Unbinder {
    public NavigationHeaderItem_ViewBinding(NavigationHeaderItem target, View view) {
        // Each field is found by id and cast to ImageView; the required lookup fails instead of
        // leaving the field null when the id is absent.
        target.icon = Utils.castView(Utils.findRequiredView(view, R.id.navheader_icon, "field 'icon'"), R.id.navheader_icon, "field 'icon'", ImageView.class);
        target.logo = Utils.castView(Utils.findRequiredView(view, R.id.navheader_logo, "field 'logo'"), R.id.navheader_logo, "field 'logo'", ImageView.class);
    }

  /**
   * Clears nothing, so the bound fields keep their view references.
   */
  @Override
  public void unbind() {
  }
}
