package images

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import picker.PickerObserver

/**
 * A screen showing a list of picked images: the selected one large in [ImageViewerBinding.viewPager],
 * all of them in the thumbnail bar below. [binding] also holds the add button (centerPanel) and the
 * progress bar (topPanel) while it has a view.
 */
class ImageViewerFragment : Fragment() {
    class ImageViewerBinding(
        val root: View,
        val viewPager: ViewPager2,
        val thumbBarRecyclerView: RecyclerView,
        val centerPanel: View,
        val topPanel: View,
    )

    var binding: ImageViewerBinding? = null
    val viewModel by lazy { ViewModelProvider(this).get(ImageViewModel::class.java) }
    val thumbBarAdapter = ThumbBarAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val progress = ProgressBar(context)
        progress.visibility = View.GONE
        root.addView(progress)
        val pager = ViewPager2(context)
        root.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val thumbs = RecyclerView(context)
        thumbs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        root.addView(thumbs)
        val add = Button(context)
        add.text = "+"
        root.addView(add)
        binding = ImageViewerBinding(root, pager, thumbs, add, progress)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        val pages = PageAdapter(viewModel)
        b.viewPager.adapter = pages
        b.thumbBarRecyclerView.adapter = thumbBarAdapter
        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (viewModel.selected.value != position) viewModel.selected.value = position
            }
        })
        viewModel.images.observe(viewLifecycleOwner) {
            pages.notifyDataSetChanged()
            thumbBarAdapter.notifyDataSetChanged()
        }
        // Selecting a thumbnail or swiping a page moves both to the same image.
        viewModel.selected.observe(viewLifecycleOwner, PickerObserver(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/** The picked images; [images] publishes the list after every change. */
class ImageViewModel : ViewModel() {
    private val picked = ArrayList<Uri>()
    val images = MutableLiveData<List<Uri>>(emptyList())

    /** The position of the image shown large. */
    val selected = MutableLiveData(0)

    /** How new images are added: 1 takes a photo, 2 picks several from the gallery. */
    var mode = 1

    /** The picked images as last published in [images]. */
    val items: List<Uri>
        get() = images.value ?: emptyList()

    fun currentImages(): List<Uri> = ArrayList(picked)

    fun addImage(context: Context, uri: Uri) {
        picked.add(uri)
    }

    fun refresh() {
        images.postValue(currentImages())
    }
}

private class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

private fun ImageView.show(uri: Uri) {
    setImageBitmap(context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) })
}

/** The images shown large, one page each. */
class PageAdapter(private val viewModel: ImageViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = viewModel.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return ImageHolder(image)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageHolder).image.show(viewModel.items[position])
    }
}

/** The thumbnail bar; the thumbnail at [selectedPosition] is drawn opaque, the others faded. */
class ThumbBarAdapter(private val fragment: ImageViewerFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = 0

    override fun getItemCount(): Int = fragment.viewModel.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(size, size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(image)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = (holder as ImageHolder).image
        image.show(fragment.viewModel.items[position])
        image.alpha = if (position == selectedPosition) 1f else 0.5f
        image.setOnClickListener { fragment.viewModel.selected.value = holder.bindingAdapterPosition }
    }
}
