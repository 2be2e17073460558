/*
 * Shares to a WeChat friend chat, either as a web page card for the app's download page or as a
 * picture fetched from a URL. Both paths first get an API object registered with the app id from
 * resources; it is null, after a toast, when WeChat is not installed. Both end in send, which
 * wraps the message in a session-scene request. Picture sharing downloads on a new thread, then
 * builds and sends the message back on the main thread.
 */
package com.bridario.lib_common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * describe：分享到微信好友
 */
public class WeChatUtil {

    /**
     * Thumbnails are scaled to 150 by 150 pixels whatever the source's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private static IWXAPI getApi(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        // Registration happens on every call, before the install check.
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return null;
        }
        return api;
    }

    /**
     * 分享应用下载页给微信好友
     */
    public static void shareWebPageToFriends(Context context) {
        IWXAPI api = getApi(context);
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = ApiConfig.BaseUrl + "/page/download";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = context.getString(R.string.app_name);
        msg.description = "邀请你一起使用" + context.getString(R.string.app_name) + "，互相查看位置，守护家人安全";
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        // decodeResource returns null when the resource cannot be decoded as a bitmap; the card is
        // then sent without a thumbnail.
        if (icon != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(api, msg, "webpage");
    }

    /**
     * 分享网络图片给微信好友：先下载图片再分享
     */
    public static void shareImageToFriends(Context context, final String imageUrl) {
        final IWXAPI api = getApi(context);
        if (api == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    // submit().get() blocks until Glide finishes downloading and decoding, which
                    // is why this runs off the main thread.
                    bitmap = Glide.with(appContext).asBitmap().load(imageUrl).submit().get();
                } catch (Exception e) {
                    L.v("WeChatUtil", "图片下载失败 " + e);
                    // On failure only a toast is shown on the main thread and nothing is sent.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("图片加载失败，请重试");
                        }
                    });
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                        // The full bitmap goes into the image object, and a 150 by 150 scaled copy
                        // becomes the thumbnail.
                        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
                        send(api, msg, "img");
                    }
                });
            }
        }).start();
    }

    private static void send(IWXAPI api, WXMediaMessage msg, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current milliseconds, such as "img" followed by
        // digits, so requests differ unless two start in the same millisecond.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a chat with one friend rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
