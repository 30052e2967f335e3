/*
 * Shows a vertical list of image URL strings taken from the fragment arguments, using a hand-built
 * view binding. onCreateView inflates the layout, finds the recycler view and stores both in the
 * binding. onViewCreated then reads that binding, so it must run after onCreateView and before
 * onDestroyView clears it. The adapter is filled from the string list under "ARGUMENTS_KEY"; with
 * no arguments or no such list, its items are left unset.
 */
package app.bratatra.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bratatra.images.ImagePreviewAdapter
import app.flags.BrataTraImagesPreviewBinding
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment
import com.ixtadex.inspect4all.deopnameapp.R

class BrataTraImagesFragment : ThemedFragment() {

    private var binding: BrataTraImagesPreviewBinding? = null

    override fun getTitle(): String = getString(R.string.view_main_case_detail_notes_preview_photos)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            R.layout.case_notes_images_preview_fragment,
            container,
            false
        )
        // Fails with the missing view's resource name instead of building a binding around a null
        // recycler view.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
            )
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = BrataTraImagesPreviewBinding(root, recyclerView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed views while the fragment
        // itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! relies on onCreateView having set the binding; it throws if binding is null.
        val recyclerView = binding!!.recyclerView
        val adapter = ImagePreviewAdapter()
        if (this.arguments != null) {
            val imageUrls: ArrayList<String>? =
                this.requireArguments().getStringArrayList("ARGUMENTS_KEY")
            if (imageUrls != null) {
                adapter.items = imageUrls
            }
        }
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }
}
