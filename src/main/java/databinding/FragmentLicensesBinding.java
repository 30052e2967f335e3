package databinding;

import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Views of fragment_licenses; LicensesFragment looks each one up and hands them over.
 */
public final class FragmentLicensesBinding {
    public final FrameLayout root;

    public final WebView webView;

    public FragmentLicensesBinding(FrameLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }
}
