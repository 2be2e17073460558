/*
 * Posted by SetNickNameDialogFragment with the trimmed, non-empty nickname; getNickName returns it
 * unchanged.
 */
package com.bridario.lib_common.event;

/**
 * describe：输入了新昵称
 */
public class SetNickNameEvent {
    private String nickName;

    public SetNickNameEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
