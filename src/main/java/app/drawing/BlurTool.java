/*
 * Pixelates a dragged rectangle: on release it samples b, scaled to the view size, and paints
 * square blocks of side size into the overlay bb. onDraw shows bb with a red selection box over
 * it, and drawTo copies bb onto a target. setBitmap must supply b before the first release, and bb
 * exists only once the view has been sized; resizing replaces bb with a blank bitmap.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

public final class BlurTool extends BaseTool
{
	public Bitmap b, bb;
	/**
	 * sx and sy keep the drag start, and lx and ly keep the latest point, in view pixels; all four
	 * go back to 0 after release, which collapses the drawn box.
	 */
	public int lx, ly, sx, sy;

	public Bitmap getBitmap()
	{
		return b;
	}

	public void setBitmap(Bitmap b)
	{
		this.b = b;
	}

	@Override
	public boolean handleTouch(MotionEvent event)
	{
		boolean handled = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			lx = (int) event.getX();
			ly = (int) event.getY();
			sx = lx;
			sy = ly;
			handled = true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			lx = (int) event.getX();
			ly = (int) event.getY();
			invalidate();
			handled = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// apply to bitmap
 			Bitmap bt = Bitmap.createScaledBitmap(b, getWidth(), getHeight(), true);

			int x1 = Math.min(sx, lx), y1 = Math.min(sy, ly), x2 = Math.max(sx, lx), y2 = Math
					.max(sy,
							ly);
			// Centers start half a block inside the box and step by size: with size 30 and x from
			// 10 to 90, centers fall at 25, 55 and 85, and pixel 40, which two blocks share, takes
			// the later block's color.
			int x = x1 + size / 2, y;
			// Fill each block of the selection with the color of its center pixel
			while (x <= x2)
			{
				y = y1 + size / 2;
				while (y <= y2)
				{

					// A center outside the scaled copy leaves c at 0, a transparent pixel.
					int c = 0;
					if (x >= 0 && x < bt.getWidth() && y > 0 && y < bt.getHeight())
					{
						c = bt.getPixel(x, y);
					}
					for (int xx = x - size / 2; xx <= x + size / 2; xx++)
					{
						for (int yy = y - size / 2; yy <= y + size / 2; yy++)
						{
							// Clips blocks at the box's right and bottom edges, so the block
							// centered at 85 stops at 90 instead of reaching 100.
							if (xx > x2 || yy > y2)
							{
								continue;
							}
							if (xx >= 0 && xx < bb.getWidth() && yy >= 0 && yy < bb.getHeight())
							{
								bb.setPixel(xx, yy, c);
							}
						}
					}

					y += size;
				}
				x += size;
			}

			lx = ly = sx = sy = 0;
			notifyFinished();
			handled = true;
		}

		return handled;
	}

	public BlurTool(Context context)
	{
		super(context);
		size = 30;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (bb != null)
		{
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFFFFFFF);
			canvas.drawBitmap(bb, 0, 0, paint);
		}

		int x1 = Math.min(sx, lx), y1 = Math.min(sy, ly), x2 = Math.max(sx, lx), y2 = Math.max(sy, ly);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFFF0000);
		paint.setStrokeWidth(3f);
		canvas.drawRect(x1, y1, x2, y2, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x33FF0000);
		canvas.drawRect(x1, y1, x2, y2, paint);
		paint.setAlpha(255);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		bb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Log.d("Test", String.format("Blur: %d, %d, %d, %d", w, h, oldw, oldh));
	}

	@Override
	public void clear()
	{
		if (bb != null)
		{
			bb.eraseColor(0);
		}
	}

	@Override
	public void drawTo(Bitmap target)
	{
		if (bb != null)
		{
			Canvas canvas = new Canvas(target);
			// Maps view coordinates onto the target; a view 540 pixels wide drawn into a
			// 1080-pixel target scales by 2.
			float sx = target.getWidth() / (float) getWidth();
			float sy = target.getHeight() / (float) getHeight();
			canvas.scale(sx, sy);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawBitmap(bb, 0, 0, paint);
		}
	}
}
