// Stand-in for NIM's message observers (the IM servers can't be reached here): keeps the custom-notification
// observers; NIMClient.deliverCustomNotification hands them a notification.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<CustomNotification>> observers = new ArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Calls every registered observer (the caller is on the main thread). */
    public void deliver(CustomNotification notification) {
        for (Observer<CustomNotification> observer : new ArrayList<>(observers)) {
            observer.onEvent(notification);
        }
    }
}
