package com.ixtadex.inspect4all.common.ui.fragment.themed

import androidx.fragment.app.Fragment

/**
 * Base of the app's screens shown in the main drawer; the hosting activity shows getTitle as its
 * title.
 */
abstract class ThemedFragment : Fragment() {
    open fun getTitle(): String? = null
}
