package fab;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Listener class for handling hide details of {@link FloatingActionButton}
 */
public final class FabHideListener extends FloatingActionButton.OnVisibilityChangedListener
{

	@Override
	public void onHidden(FloatingActionButton fab)
	{
		// INVISIBLE keeps the button's layout space, unlike GONE.
		fab.setVisibility(View.INVISIBLE);
	}
}
