// Stand-in for AMap's BitmapDescriptor (AMap's 3D map SDK is a native renderer that can't run here): the
// picture a marker or line is drawn with.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
