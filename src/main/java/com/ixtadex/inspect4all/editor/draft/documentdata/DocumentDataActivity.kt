/*
 * Shows the document data search by placing a DocumentDataFragment that takes the launching
 * intent's extras as arguments. On recreation it only resets the toolbar title and lets the
 * fragment manager restore the fragment.
 */
package com.ixtadex.inspect4all.editor.draft.documentdata

import android.os.Bundle
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import com.ixtadex.inspect4all.deopnameapp.R
import documentdata.DocumentDataFragment

class DocumentDataActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(R.string.search_document_data)

        if (savedInstanceState != null) return

        val documentDataFragment = DocumentDataFragment()
        documentDataFragment.arguments = intent.extras
        replaceFragment(documentDataFragment)
    }

    companion object {
    }
}
