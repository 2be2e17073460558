// Stand-in for AMap's SpatialRelationUtil (AMap's 3D map SDK is a native renderer that can't run here): finds,
// for real, the point of a polyline nearest to a given point.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * The nearest point on the line through points, with the index of the point that starts its segment.
     * Works in a local flat frame (longitude scaled by the cosine of the latitude), which is close enough at
     * track scale. Null for an empty list.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        double k = Math.cos(Math.toRadians(point.latitude));
        double px = point.longitude * k;
        double py = point.latitude;
        int bestIndex = 0;
        LatLng best = points.get(0);
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = a.longitude * k;
            double ay = a.latitude;
            double dx = b.longitude * k - ax;
            double dy = b.latitude - ay;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : ((px - ax) * dx + (py - ay) * dy) / len2;
            LatLng nearest;
            double nx;
            double ny;
            if (t <= 0) {
                nearest = a;
                nx = ax;
                ny = ay;
            } else if (t >= 1) {
                nearest = b;
                nx = ax + dx;
                ny = ay + dy;
            } else {
                nx = ax + t * dx;
                ny = ay + t * dy;
                nearest = new LatLng(ny, a.longitude + t * (b.longitude - a.longitude));
            }
            double dist = (px - nx) * (px - nx) + (py - ny) * (py - ny);
            if (dist < bestDist) {
                bestDist = dist;
                bestIndex = i;
                best = nearest;
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
