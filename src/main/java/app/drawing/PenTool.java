/*
 * Freehand pen that paints straight into its own view-sized bitmap bm as the finger moves, so
 * onDraw only has to redraw that bitmap. Release notifies the listener, and drawTo copies bm,
 * scaled, onto a target. Resizing the view replaces bm with a blank bitmap, which drops strokes
 * drawn so far.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public final class PenTool extends BaseTool
{
	public Bitmap bm;
	public int lx, ly;

	@Override
	public boolean handleTouch(MotionEvent event)
	{
		boolean handled = true;

		// Touch down only records the start point; nothing is painted until the first move.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int x = (int) event.getX();
			int y = (int) event.getY();

			lx = x;
			ly = y;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			int x = (int) event.getX();
			int y = (int) event.getY();

			if (bm != null)
			{
				Canvas canvas = new Canvas(bm);

				Paint paint = new Paint();
				paint.setColor(color);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeWidth(size);

				// Each move joins the previous point to the current one. A filled circle of radius
				// size/2, which is 5 for the default size of 10, then rounds the segment's end so
				// that consecutive segments meet.
				canvas.drawLine(lx, ly, x, y, paint);

				paint.setStrokeWidth(1f);
				canvas.drawCircle(x, y, size / 2, paint);
			}

			lx = x;
			ly = y;

			invalidate();
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			notifyFinished();
		}
		else
		{
			handled = false;
		}

		return handled;
	}

	public PenTool(Context context)
	{
		super(context);
		color = 0xFF00FF00;
		size = 10;
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (bm != null)
		{
			canvas.drawBitmap(bm, 0, 0, paint);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	@Override
	public void clear()
	{
		if (bm != null)
		{
			bm.eraseColor(0);
		}
	}

	@Override
	public void drawTo(Bitmap target)
	{
		if (bm != null)
		{
			Canvas canvas = new Canvas(target);
			float sx = target.getWidth() / (float) getWidth();
			float sy = target.getHeight() / (float) getHeight();
			canvas.scale(sx, sy);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawBitmap(bm, 0, 0, paint);
		}
	}
}
