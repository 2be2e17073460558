/*
 * Holds one reminder row with its server id, phone, title and reminder time, plus the local
 * showDeleteIcon flag.
 */
package com.bridario.lib_common.bean;

/**
 * describe：提醒（/v1/remind/getList）；showDeleteIcon是列表编辑状态
 */
public class NoticeListInfo {
    /**
     * Identifies the reminder; it reads 0 until set.
     */
    private int id;
    private String phone;
    private String title;
    private String remindTime;
    /**
     * Starts false on each new object and changes only through setShowDeleteIcon, so newly built
     * rows start without the delete icon.
     */
    private boolean showDeleteIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public boolean isShowDeleteIcon() {
        return showDeleteIcon;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }
}
