/*
 * Holds a count as a string and the clean flag, both fixed by the constructor.
 */
package com.bridario.lib_common.event;

/**
 * describe：未读消息数变化；clean为true表示已读清零
 */
public class NoticeNumEvent {
    private String num;
    private boolean clean;

    public NoticeNumEvent(String num, boolean clean) {
        this.num = num;
        this.clean = clean;
    }

    public boolean isClean() {
        return clean;
    }
}
