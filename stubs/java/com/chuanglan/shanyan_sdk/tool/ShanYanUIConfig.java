// Stand-in for ShanYan one-key login's auth-page look (a carrier sign-in service that can't run here): the
// Builder keeps every value the code sets, by setter name, so a run can read them back with get().
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, Object> values;

    private ShanYanUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    /** The value set with the setter of this name, e.g. get("setNavText"). */
    public Object get(String setterName) {
        return values.get(setterName);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return put("setStatusBarHidden", hidden);
        }

        public Builder setNavColor(int color) {
            return put("setNavColor", color);
        }

        public Builder setNavText(String text) {
            return put("setNavText", text);
        }

        public Builder setNavTextSize(int size) {
            return put("setNavTextSize", size);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return put("setNavReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return put("setNavReturnBtnHeight", height);
        }

        public Builder setFullScreen(boolean fullScreen) {
            return put("setFullScreen", fullScreen);
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return put("setLogoImgPath", drawable);
        }

        public Builder setLogoWidth(int width) {
            return put("setLogoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return put("setLogoHeight", height);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("setLogoHidden", hidden);
        }

        public Builder setDialogDimAmount(float amount) {
            return put("setDialogDimAmount", amount);
        }

        public Builder setNumberColor(int color) {
            return put("setNumberColor", color);
        }

        public Builder setNumFieldOffsetBottomY(int offset) {
            return put("setNumFieldOffsetBottomY", offset);
        }

        public Builder setNumberSize(int size) {
            return put("setNumberSize", size);
        }

        public Builder setNumFieldHeight(int height) {
            return put("setNumFieldHeight", height);
        }

        public Builder setNumberBold(boolean bold) {
            return put("setNumberBold", bold);
        }

        public Builder setLogBtnText(String text) {
            return put("setLogBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("setLogBtnTextColor", color);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return put("setLogBtnImgPath", drawable);
        }

        public Builder setLogBtnTextSize(int size) {
            return put("setLogBtnTextSize", size);
        }

        public Builder setLogBtnHeight(int height) {
            return put("setLogBtnHeight", height);
        }

        public Builder setLogBtnOffsetBottomY(int offset) {
            return put("setLogBtnOffsetBottomY", offset);
        }

        public Builder setLogBtnWidth(int width) {
            return put("setLogBtnWidth", width);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("setAppPrivacyOne", Arrays.asList(name, url));
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("setAppPrivacyTwo", Arrays.asList(name, url));
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("setAppPrivacyColor", Arrays.asList(baseColor, linkColor));
        }

        public Builder setPrivacyText(String before, String afterOne, String afterTwo, String afterThree, String after) {
            return put("setPrivacyText", Arrays.asList(before, afterOne, afterTwo, afterThree, after));
        }

        public Builder setPrivacyOffsetBottomY(int offset) {
            return put("setPrivacyOffsetBottomY", offset);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("setPrivacyState", checked);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("setPrivacyTextSize", size);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return put("setPrivacyOffsetGravityLeft", left);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return put("setUncheckedImgPath", drawable);
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return put("setCheckedImgPath", drawable);
        }

        public Builder setShanYanSloganTextColor(int color) {
            return put("setShanYanSloganTextColor", color);
        }

        public Builder setSloganTextSize(int size) {
            return put("setSloganTextSize", size);
        }

        public Builder setSloganOffsetBottomY(int offset) {
            return put("setSloganOffsetBottomY", offset);
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean landscape, ShanYanCustomInterface callback) {
            return put("addCustomView", Arrays.asList(view, finishOnClick, landscape, callback));
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(new HashMap<>(values));
        }
    }
}
