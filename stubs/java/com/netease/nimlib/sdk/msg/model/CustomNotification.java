// Stand-in for NIM's custom notification (the IM servers can't be reached here): a system message's content.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
