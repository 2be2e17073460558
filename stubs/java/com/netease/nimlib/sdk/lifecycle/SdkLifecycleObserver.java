// Stand-in for NIM's SDK lifecycle observer (the IM servers can't be reached here): reports true once
// NIMClient.initSDK has run.
package com.netease.nimlib.sdk.lifecycle;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Registering after initSDK posts true to the main thread at once; earlier observers get it when
 * initSDK runs.
 */
public class SdkLifecycleObserver {
    private final List<Observer<Boolean>> observers = new ArrayList<>();
    private boolean initDone;

    public void observeMainProcessInitCompleteResult(final Observer<Boolean> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
            return;
        }
        observers.add(observer);
        if (initDone) {
            report(observer);
        }
    }

    /** Called by NIMClient.initSDK. */
    public void onInitDone() {
        initDone = true;
        for (Observer<Boolean> observer : new ArrayList<>(observers)) {
            report(observer);
        }
    }

    private static void report(final Observer<Boolean> observer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.onEvent(Boolean.TRUE);
            }
        });
    }
}
