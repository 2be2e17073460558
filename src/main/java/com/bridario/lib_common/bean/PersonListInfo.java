/*
 * Describes one person: uid, phone, remark name, avatar, last position as geo with its
 * description, online time, and a list of place reminders. InOutLocationsBean is one reminder;
 * AddAddressRemindActivity changes these beans and posts the whole list as JSON, so its property
 * names are the names sent to the server.
 */
package com.bridario.lib_common.bean;

import java.util.List;

/**
 * describe：关心的人（/v1/watch/getList）
 */
public class PersonListInfo {
    private int uid;
    private String phone;
    private String remarkName;
    private String avatar;
    private String geo;
    private String geoDesc;
    private String onlineTime;
    /**
     * Not initialised here, so it stays null until set; AddAddressRemindActivity gets the list as
     * a JSON string instead of using this reference.
     */
    private List<InOutLocationsBean> inOutLocations;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getGeoDesc() {
        return geoDesc;
    }

    public void setGeoDesc(String geoDesc) {
        this.geoDesc = geoDesc;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public List<InOutLocationsBean> getInOutLocations() {
        return inOutLocations;
    }

    public void setInOutLocations(List<InOutLocationsBean> inOutLocations) {
        this.inOutLocations = inOutLocations;
    }

    /**
     * 地点提醒（围栏）：名称、位置geo、地址描述、是否开启
     */
    public static class InOutLocationsBean {
        private String keyName;
        /**
         * AddAddressRemindActivity writes this as latitude and longitude joined by a comma.
         */
        private String geo;
        private String geoDesc;
        /**
         * AddAddressRemindActivity sets this true on each new reminder, and edits there keep the
         * current value.
         */
        private boolean effect;

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public String getGeo() {
            return geo;
        }

        public void setGeo(String geo) {
            this.geo = geo;
        }

        public String getGeoDesc() {
            return geoDesc;
        }

        public void setGeoDesc(String geoDesc) {
            this.geoDesc = geoDesc;
        }

        public boolean isEffect() {
            return effect;
        }

        public void setEffect(boolean effect) {
            this.effect = effect;
        }
    }
}
