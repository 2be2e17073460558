package com.bridario.module_release_second;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridario.AppTestCase;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.module_release_second.login.ReleaseSecondLoginActivity;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** A user logged in through the app's SMS login, and the seed users' side of a watch relation. */
public abstract class SignedInTestCase extends AppTestCase {

    /** Sends the code and submits it through ReleaseSecondLoginWidgetUtil, as the login screen does. */
    protected void login(String phone) {
        ReleaseSecondLoginActivity screen = launch(ReleaseSecondLoginActivity.class);
        ReleaseSecondLoginWidgetUtil.sendCheckCode(new TextView(screen), screen, phone);
        waitFor("the SMS code", () -> smsCode(phone) != null);
        ReleaseSecondLoginWidgetUtil.phoneLogin(screen, "120.15515", "30.27415", phone, smsCode(phone));
        waitFor("the login", () -> !TextUtils.isEmpty(UserInfoManager.getUserToken()));
    }

    /** A row of a list laid out on a tall phone-width screen (Robolectric lays out no list by itself). */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap a second after the last one (the screens drop quicker taps). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in user asks to watch a seed user, and that user agrees (the other phone's side, straight to the server). */
    protected void watch(String seedPhone) {
        JSONObject added = post(UserInfoManager.getUserToken(), "/v1/watch/add", "phone=" + seedPhone);
        post(null, "/v1/login/sendPhoneCode", "phone=" + seedPhone);
        JSONObject seed = post(null, "/v1/login/submit", "phone=" + seedPhone + "&code=" + smsCode(seedPhone));
        post(seed.getString("token"), "/v1/watch/auditWatchApply", "watchId=" + added.getIntValue("watchId") + "&status=1");
    }

    /** One call to the stub server; the reply's data (an empty object when it is not an object). */
    protected JSONObject post(String token, String path, String form) {
        Object data = call(token, path, form);
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }

    /** One call to the stub server whose data is a list. */
    protected JSONArray postForList(String token, String path, String form) {
        return (JSONArray) call(token, path, form);
    }

    private Object call(String token, String path, String form) {
        try {
            return reply(token, path, form);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object reply(String token, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) body.write(b);
        }
        JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
        if (reply.getIntValue("code") != 200) throw new AssertionError(path + ": " + reply.getString("msg"));
        return reply.get("data");
    }
}
