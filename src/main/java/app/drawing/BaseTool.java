/*
 * Base view for drawing tools: subclasses read touches in handleTouch, preview their work on their
 * own view, copy the result into a bitmap with drawTo and reset with clear. onTouchEvent is final,
 * so every touch passes through handleTouch, and subclasses call notifyFinished to tell the one
 * registered listener that a gesture is done.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseTool extends View
{
	public int color, size, type;
	public Paint paint;
	/**
	 * Set to true the first time handleTouch accepts an event; nothing in this class sets it back
	 * to false.
	 */
	public boolean touched = false;
	public OnToolFinishedListener listener;

	public abstract boolean handleTouch(MotionEvent event);

	public abstract void drawTo(Bitmap target);

	public abstract void clear();

	public BaseTool(Context context)
	{
		super(context);
		paint = new Paint();
	}

	public final void notifyFinished()
	{
		if (listener != null)
		{
			listener.onToolFinished(this);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = handleTouch(event);

		if (handled)
		{
			touched = true;
		}
		return handled;
	}

	public int getColor()
	{
		return color;
	}

	public void setColor(int color)
	{
		this.color = color;
		invalidate();
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
		invalidate();
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
		invalidate();
	}

	public void setListener(OnToolFinishedListener listener)
	{
		this.listener = listener;
	}
}
