/*
 * Holds the permission name string used for receiving message notifications.
 */
package com.bridario.location;

public final class Manifest {
    // 接收消息通知的权限名
    public static final class permission {
        public static final String RECEIVE_MSG = "com.shiwei.hzyj.permission.RECEIVE_MSG";
    }
}
