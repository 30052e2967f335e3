/*
 * Insets every RecyclerView item by the same spacing on all four sides, reading the pixel size
 * once from the grid_spacing dimension when the decoration is built.
 */
package forms;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Grid spacing decoration for {@link androidx.recyclerview.widget.RecyclerView}.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{

	public int spacing;

	public GridSpacingDecoration(Context context)
	{
		spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		super.getItemOffsets(outRect, view, parent, state);
		// Each neighbour adds its own inset, so the gap between two items is twice the spacing.
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
