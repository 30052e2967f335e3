/*
 * Finds the required web view in the inflated snippet layout, casts it to WebView and stores it in
 * the fragment's webView field; ButterKnife's findRequiredView throws when the id is absent.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.ixtadex.inspect4all.deopnameapp.R;

import butterknife.internal.Utils;

public class CaseSnippetFragment_ViewBinding implements Unbinder {
  public CaseSnippetFragment_ViewBinding(CaseSnippetFragment target, View source) {
    target.webView = Utils.castView(Utils.findRequiredView(source, R.id.case_detail_snippet_web_view, "field 'webView'"), R.id.case_detail_snippet_web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
