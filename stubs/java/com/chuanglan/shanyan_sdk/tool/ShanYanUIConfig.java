// Stand-in for ShanYan one-key login's auth-page look (a carrier sign-in service that can't run here): the auth page
// never opens, so the Builder takes the values the code sets and keeps none.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {

    private ShanYanUIConfig() {
    }

    /**
     * Each setter here ignores its argument, and build returns a config that holds nothing. The
     * SDK's Builder records every value it is given, and the auth page is drawn from them.
     */
    public static class Builder {

        public Builder setStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavTextSize(int size) {
            return this;
        }

        public Builder setNavReturnBtnWidth(int width) {
            return this;
        }

        public Builder setNavReturnBtnHeight(int height) {
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setDialogDimAmount(float amount) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumFieldOffsetBottomY(int offset) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumFieldHeight(int height) {
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnOffsetBottomY(int offset) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setPrivacyText(String before, String afterOne, String afterTwo, String afterThree, String after) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int offset) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return this;
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return this;
        }

        public Builder setShanYanSloganTextColor(int color) {
            return this;
        }

        public Builder setSloganTextSize(int size) {
            return this;
        }

        public Builder setSloganOffsetBottomY(int offset) {
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean landscape, ShanYanCustomInterface callback) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
