/*
 * Loads a network image into an ImageView with Glide, showing the default avatar drawable until
 * the image arrives.
 */
package com.bridario.lib_common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridario.lib_common.R;

/**
 * describe：加载网络图片
 */
public class ImageloaderUtil {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.img_avatar_default).into(imageView);
    }
}
