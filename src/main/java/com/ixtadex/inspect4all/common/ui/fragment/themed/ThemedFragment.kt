package com.ixtadex.inspect4all.common.ui.fragment.themed

import androidx.fragment.app.Fragment

/**
 * Base of the app's screens shown in the main and editor activities; each names its own title.
 */
abstract class ThemedFragment : Fragment() {
    abstract val title: String?
}
