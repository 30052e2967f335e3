/*
 * Displays the bundled open_source_licenses.html asset in a WebView. onCreateView inflates the
 * layout and builds the binding by hand, onViewCreated loads the page, and onDestroyView drops the
 * binding.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import databinding.FragmentLicensesBinding
import com.ixtadex.inspect4all.deopnameapp.R

class LicensesFragment : Fragment() {

    private var binding: FragmentLicensesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_licenses, container, false)
        // If the layout lacks the WebView, this throws with the resource name rather than building
        // a binding around a null view.
        val webView = ViewBindings.findChildViewById<WebView>(rootView, R.id.licences_webview)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.licences_webview)
            )

        binding = FragmentLicensesBinding(rootView as FrameLayout, webView)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that no view is held after destruction; onViewCreated's !! depends on
        // onCreateView having set it again first.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.webView.loadUrl("file:///android_asset/open_source_licenses.html")
    }

}
