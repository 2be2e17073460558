/*
 * Uploads a local image or voice file to the UpYun bucket through its REST client on a new
 * background thread, pointing the client at ApiConfig.BaseUrl. The remote name joins the folder,
 * the upload second and the local file name, and the public address is BaseUrl, the bucket and
 * that name. The result reaches the callback through onSuccess or onFail, posted to the main
 * thread, so callers can update views in either.
 */
package com.bridario.lib_common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bridario.lib_common.R;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.upyun.RestManager;

import java.io.File;

import okhttp3.Response;

/**
 * describe：上传文件到又拍云（服务地址取自ApiConfig），在主线程回报文件地址或错误
 */
public class PostToUPaiYunUtil {

    private static final String BUCKET = "hzyj";

    /**
     * One handler on the main looper, shared by all uploads, delivers results on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 上传图片
     */
    public static void postImgToUPaiYun(Context context, String localPath, PostToUPaiYunCallback callback) {
        post(context, "/img/", localPath, callback);
    }

    /**
     * 上传语音
     */
    public static void postVoiceToUPaiYun(Context context, String localPath, PostToUPaiYunCallback callback) {
        post(context, "/voice/", localPath, callback);
    }

    private static void post(Context context, String dir, final String localPath, final PostToUPaiYunCallback callback) {
        // Operator name and password come from string resources and are read on the calling thread
        // before the worker starts.
        final String operator = context.getString(R.string.upyun_operator);
        final String password = context.getString(R.string.upyun_password);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // String.valueOf turns a null path into the text "null", which fails the isFile
                // check below and ends in onFail.
                File file = new File(String.valueOf(localPath));
                // For example folder "/img/", seconds 1234 and file a.jpg give "/img/1234_a.jpg".
                String remotePath = dir + FileUtil.getTenFileName() + "_" + file.getName();
                try {
                    if (!file.isFile()) {
                        throw new java.io.FileNotFoundException("文件不存在：" + localPath);
                    }
                    RestManager manager = new RestManager(BUCKET, operator, password);
                    manager.setApiDomain(ApiConfig.BaseUrl);
                    Response response = manager.writeFile(remotePath, file, null);
                    boolean ok = response.isSuccessful();
                    String message = response.message();
                    // The response is closed once status and message are read, before success is
                    // checked, so both outcomes close it.
                    response.close();
                    if (!ok) {
                        throw new java.io.IOException("上传失败：" + message);
                    }
                    // Continuing the example, "/img/1234_a.jpg" becomes BaseUrl +
                    // "/hzyj/img/1234_a.jpg".
                    final String url = ApiConfig.BaseUrl + "/" + BUCKET + remotePath;
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url);
                        }
                    });
                } catch (final Exception e) {
                    L.v("PostToUPaiYunUtil", "上传失败 " + e);
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            // onFail receives the text "null" rather than null when the exception
                            // carries no message.
                            callback.onFail(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
