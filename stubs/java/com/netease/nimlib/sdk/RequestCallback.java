// Stand-in for NIM's RequestCallback (the IM servers can't be reached here): the outcome of a request.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
