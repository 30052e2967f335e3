/*
 * Single-method callback that hands the affected ExtendedSeekBar to its implementer.
 */
package app.drawing;

import com.ixtadex.inspect4all.editor.image.image.ExtendedSeekBar;

public interface SeekBarListener
{
	public void onSeekBarChanged(ExtendedSeekBar seekBar);
}
