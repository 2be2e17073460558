package com.bridario.lib_common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * describe：加载网络图片
 */
public class ImageloaderUtil {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
