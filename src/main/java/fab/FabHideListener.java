package fab;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Listener class for handling hide details of {@link FloatingActionButton}
 */
public final class FabHideListener extends FloatingActionButton.a_2
{

	@Override
	public void a(FloatingActionButton fab)
	{
		// INVISIBLE keeps the button's layout space, unlike GONE.
		fab.setVisibility(View.INVISIBLE);
	}
}
