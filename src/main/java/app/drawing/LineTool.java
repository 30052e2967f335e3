/*
 * Draws a single straight line: touch down fixes both ends at the finger, each move drags the far
 * end and redraws the preview, and release notifies the listener. drawTo then paints the same line
 * onto a bitmap, scaled from view size to target size.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public final class LineTool extends BaseTool
{
	public int x, y, xx, yy;

	@Override
	public boolean handleTouch(MotionEvent event)
	{
		boolean handled = true;
		boolean moved = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			xx = (int) event.getX();
			yy = (int) event.getY();

			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				x = (int) event.getX();
				y = (int) event.getY();
			}

			invalidate();
			moved = true;
		}

		// Down, move and up all return true; any other action, such as a cancel, returns false.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			notifyFinished();
		}
		else
		{
			handled = moved;
		}

		return handled;
	}

	public LineTool(Context context)
	{
		super(context);
		color = 0xFF00FF00;
		size = 2;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(size);
		paint.setColor(color);
		canvas.drawLine(x, y, xx, yy, paint);
	}

	@Override
	public void clear()
	{
		x = y = xx = yy = 0;
	}

	@Override
	public void drawTo(Bitmap target)
	{
		Canvas canvas = new Canvas(target);
		float sx = target.getWidth() / (float) getWidth();
		float sy = target.getHeight() / (float) getHeight();
		canvas.scale(sx, sy);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// A size below 1 is raised to 1 and stored back in the field, so later previews also use
		// the raised width.
		if (size < 1)
		{
			size = 1;
		}
		paint.setStrokeWidth(size);
		canvas.drawLine(x, y, xx, yy, paint);
	}
}
