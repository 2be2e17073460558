// Stand-in for AMap's CustomMapStyleOptions (AMap's 3D map SDK is a native renderer that can't run here): keeps
// the style file's bytes.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private byte[] styleData;

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        this.styleData = styleData;
        return this;
    }
}
