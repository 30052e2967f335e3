/*
 * Binds BrataTraFragment's title label and the frame layout that holds the notes child fragment.
 * In onViewCreated the fragment writes the case name into the title and adds the child into that
 * container. ButterKnife's findRequiredView throws when either id is missing from the inflated
 * view.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixtadex.inspect4all.deopnameapp.R;

import butterknife.internal.Utils;

/**
 * Both ids, title and notes_fragment_container, must exist in case_notes_fragment.
 */
public class BrataTraFragment_ViewBinding implements Unbinder {
  public BrataTraFragment_ViewBinding(BrataTraFragment target, View source) {
    target.titleTextView = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'titleTextView'"), R.id.title, "field 'titleTextView'", TextView.class);
    // The fully qualified R is the same class as the imported one, so both refer to the same id.
    target.fragmentContainer = Utils.castView(Utils.findRequiredView(source, com.ixtadex.inspect4all.deopnameapp.R.id.notes_fragment_container, "field 'fragmentContainer'"), com.ixtadex.inspect4all.deopnameapp.R.id.notes_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  /**
   * Empty, so both view references stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
