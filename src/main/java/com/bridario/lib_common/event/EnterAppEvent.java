package com.bridario.lib_common.event;

/**
 * describe：用户同意了用户协议，进入应用
 */
public class EnterAppEvent {
}
