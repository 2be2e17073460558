// Stand-in for NIM's AuthService (the IM servers can't be reached here): login succeeds for a non-empty account
// and token and fails with code 302 otherwise; logout forgets the account.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {
    private static final int CODE_BAD_ACCOUNT = 302;

    private LoginInfo current;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new AbortableFuture<>(null, CODE_BAD_ACCOUNT);
        }
        current = info;
        return new AbortableFuture<>(info, 0);
    }

    public void logout() {
        current = null;
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return current == null ? null : current.getAccount();
    }
}
