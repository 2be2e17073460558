/*
 * Reads the URL, form body and token on the caller's thread, then runs the HTTP POST and JSON
 * checks on a pool thread. Results come back to the main thread through MAIN_HANDLER: the data
 * part to the callback, or a toast and closing of the optional QMUITipDialog through onFail.
 * Requests may overlap, and nothing orders the replies of different requests.
 */
package com.bridario.lib_common.netRequestUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.util.L;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * describe：网络请求：POST表单到 ApiConfig.BaseUrl + path，带登录token；
 * code为200时在主线程回调data，否则提示服务器的msg并关闭加载框
 */
public class NetRequestUtil {

    private static final int CODE_SUCCESS = 200;

    /**
     * Cached pool: each request takes an idle thread or a new one, so requests do not wait for
     * each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void netSuccessRequest(Context context, Map<String, String> params, String path, NetSuccessResultCallback callback) {
        // Without a tip dialog, failures only show a toast.
        netSuccessRequest(context, null, params, path, callback);
    }

    public static void netSuccessRequest(Context context, final QMUITipDialog tipDialog, Map<String, String> params, final String path, final NetSuccessResultCallback callback) {
        final String url = ApiConfig.BaseUrl + path;
        final String body = formBody(params);
        // The token is read at call time, so a login finished before the call is already used.
        final String token = UserInfoManager.getUserToken();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    // Connection, timeout and read errors all end here with the network toast.
                    reply = post(url, body, token);
                } catch (Exception e) {
                    L.v("NetRequestUtil", path + " " + e);
                    onFail("网络异常，请检查网络", tipDialog);
                    return;
                }
                final JSONObject json;
                try {
                    // OrderedField keeps object keys in reply order, so the re-serialized data
                    // keeps the server's field order.
                    json = JSON.parseObject(reply, Feature.OrderedField);
                } catch (Exception e) {
                    onFail("数据异常，请重试", tipDialog);
                    return;
                }
                if (json == null) {
                    onFail("数据异常，请重试", tipDialog);
                    return;
                }
                // getIntValue gives 0 for a missing code, so such a reply fails too; a null msg
                // skips the toast but still closes the dialog.
                if (json.getIntValue("code") != CODE_SUCCESS) {
                    onFail(json.getString("msg"), tipDialog);
                    return;
                }
                Object data = json.get("data");
                // A reply without data yields "", so callbacks must accept empty text; on success
                // the tip dialog is left open for the callback to close.
                final String result = data == null ? "" : JSON.toJSONString(data);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    private static void onFail(final String msg, final QMUITipDialog tipDialog) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a URL-encoded form: a map iterating a=1 then b="x y" gives a=1&b=x+y, a null value
     * gives "key=", and a null map gives an empty body.
     */
    private static String formBody(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (Exception e) {
            // Any encoding failure is rethrown unchecked on the caller's thread, before the
            // request is queued.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String post(String url, String body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (!TextUtils.isEmpty(token)) {
                connection.setRequestProperty("token", token);
            }
            byte[] bytes = body.getBytes("UTF-8");
            // The fixed length is the UTF-8 byte count, not the character count.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            int status = connection.getResponseCode();
            // Status 400 and above reads the error stream, so an error body still reaches the code
            // and msg checks; a missing stream gives an empty reply.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
