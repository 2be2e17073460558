// Stand-in for AMap's location options (AMap location needs AMap's servers and a device's GPS): once or
// repeating, and the interval between repeated fixes.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public long getInterval() {
        return interval;
    }
}
