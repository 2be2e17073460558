/*
 * Carries the login result: a session token, the yunxinAccid and yunxinToken pair, and the
 * bPhoneAudit flag, each with a plain getter and setter; the strings stay null and the flag false
 * until set.
 */
package com.bridario.lib_common.bean;

/**
 * describe：登录结果（/v1/login/submit）
 */
public class LoginSubmitInfo {
    private String token;
    private String yunxinAccid;
    private String yunxinToken;
    private boolean bPhoneAudit;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }

    public boolean isbPhoneAudit() {
        return bPhoneAudit;
    }

    public void setbPhoneAudit(boolean bPhoneAudit) {
        this.bPhoneAudit = bPhoneAudit;
    }
}
