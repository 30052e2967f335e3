/*
 * Starts a search on the data source fragment's view model with the field's current text when the
 * keyboard action is 3, which is EditorInfo.IME_ACTION_SEARCH, and returns true. Any other action
 * returns false, leaving the default handling in place.
 */
package app.datasource;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final DataSourceFragment fragment;

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        final DataSourceFragment fragment = this.fragment;
        final int defaultValue = DataSourceFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        boolean b = false;
        dispatch:
        {
            switch (actionId) {
                default: {
                    break dispatch;
                }
                case 3: {
                    fragment.getViewModel().search(fragment.requireContext(), textView.getText().toString());
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    public EditorActionHandler(final DataSourceFragment fragment) {
        this.fragment = fragment;
    }
}
