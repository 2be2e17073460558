// Stand-in for AMap's MapView (AMap's 3D map SDK is a native renderer that can't run here): a FrameLayout usable
// in XML that owns one AMap, takes the lifecycle calls, and draws a plain picture: a background colour by map
// type, the lines, and the markers' icons (or dots) at their projected positions.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * Keeps one AMap and paints it flat, unlike AMap's tiled map: a colour by map type, each line of
 * two or more points as a blue path, then each marker's icon offset by its anchor, or a red dot.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing in this stub, whereas AMap's MapView needs them to run its
     * native map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clearAll();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 46) : Color.rgb(242, 239, 233));

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(58, 142, 230));
        for (Polyline polyline : map.polylines()) {
            List<LatLng> points = polyline.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] p = map.toScreen(points.get(i), density, w, h);
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(220, 50, 50));
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = map.toScreen(marker.getPosition(), density, w, h);
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                android.graphics.Bitmap icon = marker.getIcon().getBitmap();
                canvas.drawBitmap(icon, p[0] - marker.getAnchorU() * icon.getWidth(),
                        p[1] - marker.getAnchorV() * icon.getHeight(), null);
            } else {
                canvas.drawCircle(p[0], p[1], 6 * density, paint);
            }
        }
    }
}
