package home.slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixtadex.inspect4all.deopnameapp.R

/**
 * Pages of images with a title and subtitle, with dots for the pages; SliderUpdateObserver fills it
 * from the view model's update.
 */
class SliderFragment : Fragment() {
    lateinit var imageSlider: ViewPager
    lateinit var tabDots: TabLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_slider, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        imageSlider = view.findViewById<ViewPager>(R.id.image_slider)!!
        tabDots = view.findViewById<TabLayout>(R.id.tab_dots)!!
        val viewModel = ViewModelProvider(this)[SliderViewModel::class.java]
        viewModel.updates.observe(viewLifecycleOwner, SliderUpdateObserver(this, viewModel))
    }

    companion object {
        /** The page the slider opens on. */
        const val INITIAL_PAGE = 0
    }
}
