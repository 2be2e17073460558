// Stand-in for AMap's map controller (AMap's 3D map SDK is a native renderer that can't run here): keeps what
// the code sets (map type, camera, markers, lines) so a run can read it back, works out camera
// fits in Web Mercator, and has its MapView draw a plain picture of it.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** World width in px at zoom 0 (one 256-px tile, scaled by the display density in MapView). */
    static final double TILE = 256;
    private static final float MAX_ZOOM = 20f;
    private static final float MIN_ZOOM = 3f;

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng target = new LatLng(35.0, 105.0);
    private float zoom = 4f;

    AMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** There is no own-location layer to show here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fit(update.bounds, update.padding);
        } else {
            target = update.target;
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        invalidate();
    }

    /** Moves at once; there is no animation to watch here. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        invalidate();
    }

    List<Polyline> polylines() {
        return polylines;
    }

    /** Hands back, on the main thread, a bitmap of the map view as drawn now. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    public void invalidate() {
        view.postInvalidate();
    }

    void clearAll() {
        markers.clear();
        polylines.clear();
    }

    /** Screen px of a point, with the camera target at the view's centre. */
    float[] toScreen(LatLng p, float density, int width, int height) {
        double scale = TILE * density * Math.pow(2, zoom);
        double x = (mercX(p.longitude) - mercX(target.longitude)) * scale + width / 2.0;
        double y = (mercY(p.latitude) - mercY(target.latitude)) * scale + height / 2.0;
        return new float[]{(float) x, (float) y};
    }

    private void fit(LatLngBounds bounds, int padding) {
        float density = view.getResources().getDisplayMetrics().density;
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        double spanX = mercX(bounds.northeast.longitude) - mercX(bounds.southwest.longitude);
        double spanY = mercY(bounds.southwest.latitude) - mercY(bounds.northeast.latitude);
        double availX = Math.max(1, w - 2 * padding);
        double availY = Math.max(1, h - 2 * padding);
        double zx = spanX > 0 ? log2(availX / (spanX * TILE * density)) : MAX_ZOOM;
        double zy = spanY > 0 ? log2(availY / (spanY * TILE * density)) : MAX_ZOOM;
        zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zx, zy)));
        double cx = (mercX(bounds.southwest.longitude) + mercX(bounds.northeast.longitude)) / 2;
        double cy = (mercY(bounds.southwest.latitude) + mercY(bounds.northeast.latitude)) / 2;
        target = new LatLng(latOf(cy), cx * 360 - 180);
    }

    /** Web Mercator x in 0..1 of the world width. */
    private static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    /** Web Mercator y in 0..1 of the world height, north at 0. */
    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double latOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
