// Stand-in for NIM's Observer (the IM servers can't be reached here): told each event it was registered for.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
