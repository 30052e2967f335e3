/*
 * Slides a map marker in a straight line from one coordinate to another over 100 ms. It reposts
 * itself on the given handler every 5 ms until the interpolated progress reaches 1, then sets the
 * marker's final visibility.
 */
package app.location;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MarkerAnimator implements Runnable {
    /**
     * Uptime timestamp the animation measures from; it must come from SystemClock.uptimeMillis for
     * the elapsed time to be meaningful.
     */
    public final long startTime;
    public final LinearInterpolator interpolator;
    public final LatLng to;
    public final LatLng from;
    public final Marker marker;
    public final Handler handler;
    public final boolean hideAtEnd;

    public MarkerAnimator(long startTime,
                          LinearInterpolator interpolator,
                          LatLng to,
                          LatLng from,
                          Marker marker,
                          Handler handler)
    {
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.to = to;
        this.from = from;
        this.marker = marker;
        this.handler = handler;
        this.hideAtEnd = false;
    }

    @Override
    public final void run() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Elapsed time is clamped at 100 ms. For example, 50 ms gives 0.5, which with a linear
        // interpolator places the marker halfway between from and to.
        float progress = interpolator.getInterpolation(Math.min(1F, (float) elapsed / 100F));
        double lng = progress * to.longitude + (1.0F - progress) * from.longitude;
        double lat = progress * to.latitude + (1.0F - progress) * from.latitude;

        LatLng position = new LatLng(lat, lng);
        marker.setPosition(position);

        if (progress < 1.0D) {
            handler.postDelayed(this, 5L);
        } else {
            // The constructor always sets hideAtEnd to false, so the marker ends visible.
            if (hideAtEnd) {
                marker.setVisible(false);
            } else {
                marker.setVisible(true);
            }
        }
    }
}
