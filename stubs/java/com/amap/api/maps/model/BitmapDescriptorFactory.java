// Stand-in for AMap's BitmapDescriptorFactory (AMap's 3D map SDK is a native renderer that can't run here):
// turns a drawable resource, a bitmap or a view into a marker picture.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.blankj.utilcode.util.Utils;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), resourceId);
        if (bitmap == null) {
            // A shape or other XML drawable: draw it at its own size.
            Drawable drawable = Utils.getApp().getResources().getDrawable(resourceId, null);
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 24;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 24;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** Lays the view out at its wanted size and draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
