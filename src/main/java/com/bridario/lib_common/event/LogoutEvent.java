package com.bridario.lib_common.event;

/**
 * describe：退出登录或注销
 */
public class LogoutEvent {
}
