package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Even gaps of grid_spacing between the items of a grid of spanCount lines, optionally also
 * before the first and after the last item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public int spanCount = 1;
    public boolean startEdge;
    public boolean endEdge;

    public SpacingItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
    }

    /** Puts a gap before the first item too. */
    public void includeStartEdge() {
        startEdge = true;
    }

    /** Puts a gap after the last item too. */
    public void includeEndEdge() {
        endEdge = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        // The index along the scroll direction: items of one line share it.
        int index = position / Math.max(spanCount, 1);
        int lastIndex = (count - 1) / Math.max(spanCount, 1);
        boolean horizontal = parent.getLayoutManager() instanceof GridLayoutManager
                && ((GridLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        int before = index == 0 ? (startEdge ? spacing : 0) : spacing / 2;
        int after = index == lastIndex ? (endEdge ? spacing : 0) : spacing / 2;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
