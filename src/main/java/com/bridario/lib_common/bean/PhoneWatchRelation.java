/*
 * Holds a single int status; an unset field reads 0, the same value the class comment gives for
 * unregistered.
 */
package com.bridario.lib_common.bean;

/**
 * describe：手机号和我的关系（/v1/watch/checkPhoneWatchRelation）：0未注册 1可添加 2已发送申请 3已添加
 */
public class PhoneWatchRelation {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
