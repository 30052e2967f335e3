package com.ixtadex.inspect4all.installed.main.fragment.caze;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.ixtadex.inspect4all.deopnameapp.R;

import s4.c_2;

/**
 * Binds webView to case_detail_snippet_web_view in the inflated layout. The same id and field
 * description go to both lookup steps.
 */
public class CaseSnippetFragment_ViewBinding implements Unbinder {
  public CaseSnippetFragment_ViewBinding(CaseSnippetFragment target, View source) {
    target.webView = c_2.b(c_2.c(source, R.id.case_detail_snippet_web_view, "field 'webView'"), R.id.case_detail_snippet_web_view, "field 'webView'", WebView.class);
  }
}
