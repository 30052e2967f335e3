/*
 * Backs a ViewPager with one inflated page per SliderItem, showing its image, title and subtitle.
 * The page view itself is the key object the pager tracks, which is why isViewFromObject compares
 * by identity and destroyItem removes that object as a view.
 */
package home.slider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.ixtadex.inspect4all.deopnameapp.R

/**
 * One page per item: its image, title and subtitle.
 */
class SliderAdapter(private val context: Context, private val items: List<SliderItem>) : PagerAdapter() {
    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.slider_item, container, false)
        val item = items[position]
        // The !! fails fast if slider_item lacks any of the three ids.
        view.findViewById<ImageView>(R.id.slider_item_image)!!.setImageResource(item.imageRes)
        view.findViewById<TextView>(R.id.slider_item_title)!!.text = item.title
        view.findViewById<TextView>(R.id.slider_item_subtitle)!!.text = item.subtitle
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
