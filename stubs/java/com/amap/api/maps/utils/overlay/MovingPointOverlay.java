// Stand-in for AMap's MovingPointOverlay (AMap's 3D map SDK is a native renderer that can't run here): moves a
// marker along the points at an even speed so the whole path takes the total duration, stepping on the main
// thread with a Handler.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the marker at an even ground speed: setPoints stores running great-circle distances, and
 * startSmoothMove posts a step every 40 ms on the main thread that places the marker at the
 * elapsed share of the total duration, ending on the last point.
 */
public class MovingPointOverlay {
    private static final long STEP_MS = 40;

    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private double[] cumulative = new double[0];
    private long totalDurationMs = 10000;
    private long startTime;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            double fraction = (SystemClock.uptimeMillis() - startTime) / (double) totalDurationMs;
            if (fraction >= 1) {
                marker.setPosition(points.get(points.size() - 1));
                return;
            }
            marker.setPosition(pointAt(fraction * cumulative[cumulative.length - 1]));
            handler.postDelayed(this, STEP_MS);
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    /** New path; stops any move and puts the marker on the first point. */
    public void setPoints(List<LatLng> points) {
        handler.removeCallbacks(step);
        this.points.clear();
        this.points.addAll(points);
        cumulative = new double[this.points.size()];
        for (int i = 1; i < this.points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + distance(this.points.get(i - 1), this.points.get(i));
        }
        if (!this.points.isEmpty()) {
            marker.setPosition(this.points.get(0));
        }
    }

    /** Seconds the whole path takes. */
    public void setTotalDuration(int seconds) {
        totalDurationMs = Math.max(1, seconds * 1000L);
    }

    public void startSmoothMove() {
        handler.removeCallbacks(step);
        if (points.isEmpty()) {
            return;
        }
        if (points.size() == 1 || cumulative[cumulative.length - 1] == 0) {
            marker.setPosition(points.get(points.size() - 1));
            return;
        }
        startTime = SystemClock.uptimeMillis();
        handler.post(step);
    }

    private LatLng pointAt(double travelled) {
        for (int i = 1; i < points.size(); i++) {
            if (travelled <= cumulative[i]) {
                double segment = cumulative[i] - cumulative[i - 1];
                double t = segment == 0 ? 0 : (travelled - cumulative[i - 1]) / segment;
                LatLng a = points.get(i - 1);
                LatLng b = points.get(i);
                return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return points.get(points.size() - 1);
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
