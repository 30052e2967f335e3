package com.simplify.ink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stands in for the InkView of the com.simplify:ink library (not served by Maven Central): a pad
 * that draws the strokes a finger makes, as the signature dialog uses it.
 */
public class InkView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float smoothingRatio = 0.75f;
    private float lastX;
    private float lastY;

    public InkView(Context context) {
        this(context, null);
    }

    public InkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setMaxStrokeWidth(5f);
    }

    /** The stroke width in dp. */
    public void setMaxStrokeWidth(float width) {
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    /** 0 draws straight segments between touch points, 1 rounds them most. */
    public void setSmoothingRatio(float ratio) {
        smoothingRatio = Math.max(0f, Math.min(1f, ratio));
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    public boolean isViewEmpty() {
        return path.isEmpty();
    }

    /** The drawing on a transparent background, the size of the view. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // A tap without movement still leaves a dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The curve ends part-way to the new point; smoothingRatio sets how far.
                float endX = lastX + (x - lastX) * (1f - smoothingRatio / 2f);
                float endY = lastY + (y - lastY) * (1f - smoothingRatio / 2f);
                path.quadTo(lastX, lastY, endX, endY);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
