/*
 * Holds one message from the notice list: the related watch id and its status, a handling type, a
 * title, a body and a creation time, each with plain accessors.
 */
package com.bridario.lib_common.bean;

/**
 * describe：消息（/v1/notice/getList）
 */
public class NoticeBean {
    private int watchId;
    private int watchStatus;
    /**
     * handleType and watchStatus are raw ints; this class gives them no meaning, and both read 0
     * when unset.
     */
    private int handleType;
    private String title;
    private String content;
    /**
     * Kept as the string received; no date parsing happens here.
     */
    private String createdTime;

    public int getWatchId() {
        return watchId;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public int getWatchStatus() {
        return watchStatus;
    }

    public void setWatchStatus(int watchStatus) {
        this.watchStatus = watchStatus;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
