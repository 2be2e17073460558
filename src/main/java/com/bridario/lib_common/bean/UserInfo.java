/*
 * Holds a user's profile: id, name, phone, avatar, an int isVip value and the VIP expiry time as a
 * string.
 */
package com.bridario.lib_common.bean;

/**
 * describe：用户资料（/v1/user/baseInfo）
 */
public class UserInfo {
    private int id;
    private String name;
    private String phone;
    private String avatar;
    /**
     * An int rather than a boolean, so callers compare numbers; it reads 0 when unset.
     */
    private int isVip;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String vipLimitTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public void setVipLimitTime(String vipLimitTime) {
        this.vipLimitTime = vipLimitTime;
    }
}
