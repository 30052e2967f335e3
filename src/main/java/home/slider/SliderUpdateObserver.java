/*
 * Reacts to a slider update by turning its DTOs into slider items and installing a fresh adapter
 * on the fragment's view pager. It then links the tab dots to that pager and detaches the
 * fragment's observers, so later updates are not applied. The fragment must have its imageSlider
 * and tabDots views set before the first update arrives, or an uninitialized-property exception is
 * thrown.
 */
package home.slider;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SliderUpdateObserver implements Observer {
    public final SliderFragment screen;
    public final SliderViewModel holder;

    public SliderUpdateObserver(SliderFragment screen, SliderViewModel holder) {
        this.screen = screen;
        this.holder = holder;
    }

    @Override
    public final void onChanged(final Object obj) {
        SliderFragment fragment = this.screen;
        final SliderViewModel viewModel = this.holder;
        // The update object is cast to SliderUpdate, so the observed LiveData must carry that
        // type.
        SliderUpdate update = (SliderUpdate) obj;
        int initialPage = SliderFragment.INITIAL_PAGE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(viewModel, "$it");
        Context context = fragment.getContext();
        if (context != null) {
            ViewPager viewPager = fragment.imageSlider;
            if (viewPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageSlider");
                throw null;
            }
            List<SliderItemDto> items = update.getItems();
            ArrayList<SliderItem> arrayList = new ArrayList<>();
            for (SliderItemDto sliderItemDto : items) {
                SliderItem sliderItem = null;
                // Each item re-reads the context; an item found without a context is skipped
                // rather than added, so the list can end up shorter than the update.
                Context context2 = fragment.getContext();
                if (context2 != null) {
                    String title = sliderItemDto.getTitle();
                    int imageRes = sliderItemDto.getImageRes(context2);
                    String subtitle = sliderItemDto.getSubtitle();
                    sliderItem = new SliderItem(title, imageRes, subtitle);
                }
                if (sliderItem != null) {
                    arrayList.add(sliderItem);
                }
            }
            // When the fragment has no context the adapter is left unchanged, but the tab dots
            // below are still linked to the pager.
            viewPager.setAdapter(new SliderAdapter(context, arrayList));
        }
        TabLayout tabLayout = fragment.tabDots;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabDots");
            throw null;
        }
        ViewPager viewPager2 = fragment.imageSlider;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageSlider");
            throw null;
        }
        // Passing false for autoRefresh means the dots follow the adapter installed at this moment
        // and are not rebuilt on later adapter changes.
        tabLayout.setupWithViewPager(viewPager2, false);
        // Detach every observer of the slider data that belongs to this fragment
        LiveData liveData = viewModel.updates;
        Objects.requireNonNull(liveData);
        liveData.removeObservers(fragment);
    }
}
