package com.bridario;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.device.DeviceSession;
import com.bridario.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: a fresh stub server on the port of the api_base_url setting, a device that looks like a
 * phone (a dialer resolves), a position, and waiting for the replies that arrive on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final Pattern SMS = Pattern.compile("\\[SMS\\] (\\d+) code (\\d+)");
    protected StubServer server;
    private PrintStream realOut;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void startDevice() throws Exception {
        realOut = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        freshProcess();
        server = StubServer.start(8089);
        DeviceSession.looksLikePhone(RuntimeEnvironment.getApplication());
        gps(30.27415, 120.15515, "浙江省杭州市西湖区");
        // The user allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }

    @After
    public void stopDevice() {
        SPStaticUtils.clear();
        server.stop();
        System.setOut(realOut);
    }

    /**
     * Robolectric keeps static state from test to test in one JVM: utilcode's app and SharedPreferences (the stored
     * user; cleared after each test, before the next Application writes its own), the app's click guard (whose
     * clock starts over) and ButterKnife's (left shut when a test ends right after a click). A fresh process starts
     * without them.
     */
    private static void freshProcess() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Field lastClick = ViewClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000L);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** The device's position, as the AMap location stand-in reads it. */
    protected void gps(double lat, double lng, String address) {
        DeviceSession.position(RuntimeEnvironment.getApplication(), lat, lng, address);
    }

    /** Runs the main thread until the condition holds; replies come from background threads. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The last code the server "sent" to this phone by SMS. */
    protected String smsCode(String phone) {
        String code = null;
        Matcher m = SMS.matcher(printed.toString());
        while (m.find()) {
            if (m.group(1).equals(phone)) code = m.group(2);
        }
        return code;
    }

    /** The text of the last toast; utilcode's ToastUtils shows its text in its own view's android:id/message. */
    protected String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (ShadowToast.getTextOfLatestToast() != null || toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity the app asked to start last, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
