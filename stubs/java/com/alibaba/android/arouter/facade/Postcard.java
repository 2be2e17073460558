// Stand-in for ARouter's Postcard: the path being opened and the extras to hand the routed activity.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Opens the routed activity from the context ARouter was initialised with. */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
