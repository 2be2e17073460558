/*
 * Holds the fields of the init response: IMEI, three service contacts with service hours, and the
 * audit, free, trial, UI-type and bPhoneAudit values. Booleans start false and strings null until
 * a setter runs.
 */
package com.bridario.lib_common.bean;

/**
 * describe：初始化信息（/v1/init/getInitData）
 */
public class InitInfo {
    private String IMEI;
    private String qqService;
    private String weixinService;
    private String phoneService;
    private String serviceTime;
    /**
     * The getter is named isIsAudit, so a bean-style mapper sees the property as isAudit; renaming
     * the method changes that property name.
     */
    private boolean isAudit;
    /**
     * Unlike isAudit, this flag's getter is isSwitchAudit, so the property name derives from
     * switchAudit.
     */
    private boolean switchAudit;
    private boolean free;
    private boolean canTryVip;
    /**
     * May be null; UserInfoManager.setShowUiType turns null into an empty string when it stores
     * the value.
     */
    private String showUiType;
    private boolean bPhoneAudit;

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getQqService() {
        return qqService;
    }

    public void setQqService(String qqService) {
        this.qqService = qqService;
    }

    public String getWeixinService() {
        return weixinService;
    }

    public void setWeixinService(String weixinService) {
        this.weixinService = weixinService;
    }

    public String getPhoneService() {
        return phoneService;
    }

    public void setPhoneService(String phoneService) {
        this.phoneService = phoneService;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public boolean isIsAudit() {
        return isAudit;
    }

    public void setIsAudit(boolean isAudit) {
        this.isAudit = isAudit;
    }

    public boolean isSwitchAudit() {
        return switchAudit;
    }

    public void setSwitchAudit(boolean switchAudit) {
        this.switchAudit = switchAudit;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isCanTryVip() {
        return canTryVip;
    }

    public void setCanTryVip(boolean canTryVip) {
        this.canTryVip = canTryVip;
    }

    public String getShowUiType() {
        return showUiType;
    }

    public void setShowUiType(String showUiType) {
        this.showUiType = showUiType;
    }

    public boolean isbPhoneAudit() {
        return bPhoneAudit;
    }

    public void setbPhoneAudit(boolean bPhoneAudit) {
        this.bPhoneAudit = bPhoneAudit;
    }
}
