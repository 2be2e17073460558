/*
 * Holds a uid and a phone number given to the constructor and read back through getters; nothing
 * changes them afterwards.
 */
package com.bridario.lib_common.event;

/**
 * describe：在好友列表里选中了一个人
 */
public class MyLikeClickEvent {
    private String uid;
    private String phone;

    public MyLikeClickEvent(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }
}
