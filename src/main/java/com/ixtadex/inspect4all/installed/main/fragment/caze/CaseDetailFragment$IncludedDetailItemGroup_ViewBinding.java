/*
 * Looks up the title and value text views inside a given view and assigns them to an
 * IncludedDetailItemGroup. Either view being absent or not a TextView makes binding fail.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtadex.inspect4all.deopnameapp.R;

public class CaseDetailFragment$IncludedDetailItemGroup_ViewBinding implements Unbinder {
  public CaseDetailFragment$IncludedDetailItemGroup_ViewBinding(
      CaseDetailFragment.IncludedDetailItemGroup target, View source) {
    target.title = Utils.castView(
        Utils.findRequiredView(source, R.id.case_detail_item_title, "field 'title'"),
        R.id.case_detail_item_title, "field 'title'", TextView.class);
    target.value = Utils.castView(
        Utils.findRequiredView(source, R.id.case_detail_item_value, "field 'value'"),
        R.id.case_detail_item_value, "field 'value'", TextView.class);
  }

  /**
   * Clears nothing, so the target keeps both views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
