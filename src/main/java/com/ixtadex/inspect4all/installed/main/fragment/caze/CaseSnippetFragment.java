/*
 * Shows a case's stored document snippet. onCreateView binds the web view and reads the case from
 * the arguments. When the case has a snippet and HtmlStorage returns HTML for its identifier, it
 * loads that HTML and keeps the document name for getTitle.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;
import com.ixtadex.inspect4all.deopnameapp.R;

import id.CaseModel2;

import java.io.File;

import app.storage2.HtmlStorage;

public class CaseSnippetFragment extends ThemedFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Stays null unless stored HTML was found, so getTitle returns null for a case without a
     * snippet.
     */
    public String documentName;

    @BindView(R.id.case_detail_snippet_web_view)
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.case_detail_snippet_fragment, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (null != args) {
            CaseModel2 caseModel = args.getParcelable("argument_key_case_id");
            if (null != caseModel) {
                if (caseModel.hasDocumentSnippet) {
                    // A null result from loadText leaves the web view blank and the title unset.
                    String html = new HtmlStorage(getContext()).loadText(caseModel.uniqueIdentifier);
                    // The trailing slash makes relative references resolve inside files/assets, so
                    // a page link to img.png loads files/assets/img.png.
                    if (html != null) {
                        // Put the document name in the toolbar
                        documentName = caseModel.documentName;
                        // Load the HTML into the web view
                        webView.loadDataWithBaseURL("file://" + new File(webView.getContext().getFilesDir(), "assets").getPath() + '/',
                                html, "text/html", null, null);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
    }

    @Override
    public final String getTitle() {
        return documentName;
    }
}
