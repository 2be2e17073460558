/*
 * Holds one image path given to the constructor, read through getPath.
 */
package com.bridario.lib_common.event;

/**
 * describe：选好（裁剪好）的头像图片路径
 */
public class SendImgPathEvent {
    private String path;

    public SendImgPathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
