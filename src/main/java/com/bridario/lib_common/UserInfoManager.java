/*
 * Stores app-wide and per-user state as individual SharedPreferences entries through
 * SPStaticUtils, with one string key constant and thin static get or set methods for each value.
 * Nothing is cached in this class: each getter reads and each setter writes straight through, so
 * values survive restarts and a read sees the latest write. removeAllData deletes only the five
 * login-related keys and leaves the rest in place.
 */
package com.bridario.lib_common;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * describe：用户信息管理，所有用户状态都存在SharedPreferences中
 */
public class UserInfoManager {

    /**
     * Each constant is the exact preference key string, so changing a value makes data already
     * stored under the old key unreachable after an update.
     */
    private static final String APP_CODE = "appCode";
    private static final String APP_CHANNEL = "appChannel";
    private static final String APP_OAID = "appOaid";
    private static final String USER_IMEI_ORIGIN = "userImeiOrigin";
    private static final String IMEI = "imei";
    private static final String INIT_DATA = "initData";
    private static final String QQ_SERVICE = "qqService";
    private static final String WEIXIN_SERVICE = "weixinService";
    private static final String PHONE_SERVICE = "phoneService";
    private static final String SERVICE_TIME = "serviceTime";
    private static final String IS_AUDIT = "isAudit";
    private static final String IS_SWITCH_AUDIT = "isSwitchAudit";
    private static final String IS_FREE = "isFree";
    private static final String IS_CAN_TRY_VIP = "isCanTryVip";
    private static final String SHOW_UI_TYPE = "showUiType";
    private static final String B_PHONE_AUDIT = "bPhoneAudit";
    private static final String IS_GUIDE = "isGuide";
    private static final String IS_SHOW_USER_PROTOCOL_DIALOG = "isShowUserProtocolDialog";
    /**
     * Latitude and longitude are kept as strings in whatever form the caller passes in; nothing
     * here parses or checks them.
     */
    private static final String LATITUDE = "latitudeStr";
    private static final String LONGITUDE = "longitudeStr";
    private static final String ADDRESS_INFO = "addressInfo";
    private static final String ADDRESS_TIME_INFO = "addressTimeInfo";
    private static final String CUR_TAB_INDEX = "curTabIndex";

    /**
     * The five keys from here on belong to the logged-in user and are exactly the ones
     * removeAllData deletes, so a new per-user key must be added there too or it survives logout.
     */
    private static final String USER_TOKEN = "userToken";
    private static final String USER_ID = "userId";
    private static final String USER_AVATAR = "userAvatar";
    private static final String USER_NIM_ACCID = "userNimAccid";
    private static final String USER_NIM_TOKEN = "userNimToken";

    /**
     * 清除登录用户的数据；应用级的标记（协议已同意、引导页已看过、应用编号和渠道、初始化信息、定位、当前tab）保留
     */
    public static void removeAllData() {
        // Each remove is a separate write; afterwards getUserToken and the other string getters
        // return the library's empty-string default, and getUserId returns its int default.
        SPStaticUtils.remove(USER_TOKEN);
        SPStaticUtils.remove(USER_ID);
        SPStaticUtils.remove(USER_AVATAR);
        SPStaticUtils.remove(USER_NIM_ACCID);
        SPStaticUtils.remove(USER_NIM_TOKEN);
    }

    public static String getAppCode() {
        // getString(key) without a default returns an empty string, not null, when the key was
        // never written.
        return SPStaticUtils.getString(APP_CODE);
    }

    public static void setAppCode(String appCode) {
        SPStaticUtils.put(APP_CODE, appCode);
    }

    public static String getAppChannel() {
        return SPStaticUtils.getString(APP_CHANNEL);
    }

    public static void setAppChannel(String appChannel) {
        SPStaticUtils.put(APP_CHANNEL, appChannel);
    }

    public static void setAppOaid(String oaid) {
        SPStaticUtils.put(APP_OAID, oaid);
    }

    public static void setUserImeiOrigin(String imei) {
        SPStaticUtils.put(USER_IMEI_ORIGIN, imei);
    }

    public static void setImei(String imei) {
        SPStaticUtils.put(IMEI, imei);
    }

    public static void setInitData(String initData) {
        SPStaticUtils.put(INIT_DATA, initData);
    }

    public static void setQqService(String qqService) {
        SPStaticUtils.put(QQ_SERVICE, qqService);
    }

    public static void setWeixinService(String weixinService) {
        SPStaticUtils.put(WEIXIN_SERVICE, weixinService);
    }

    public static void setPhoneService(String phoneService) {
        SPStaticUtils.put(PHONE_SERVICE, phoneService);
    }

    public static void setServiceTime(String serviceTime) {
        SPStaticUtils.put(SERVICE_TIME, serviceTime);
    }

    public static boolean getIsAudit() {
        // Boolean flags read false until their setter has run once.
        return SPStaticUtils.getBoolean(IS_AUDIT);
    }

    public static void setIsAudit(boolean isAudit) {
        SPStaticUtils.put(IS_AUDIT, isAudit);
    }

    public static boolean getIsSwitchAudit() {
        return SPStaticUtils.getBoolean(IS_SWITCH_AUDIT);
    }

    public static void setIsSwitchAudit(boolean isSwitchAudit) {
        SPStaticUtils.put(IS_SWITCH_AUDIT, isSwitchAudit);
    }

    public static void setIsFree(boolean isFree) {
        SPStaticUtils.put(IS_FREE, isFree);
    }

    public static void setIsCanTryVip(boolean isCanTryVip) {
        SPStaticUtils.put(IS_CAN_TRY_VIP, isCanTryVip);
    }

    public static String getShowUiType() {
        // The explicit empty default matches the setter, which never stores null.
        return SPStaticUtils.getString(SHOW_UI_TYPE, "");
    }

    public static void setShowUiType(String showUiType) {
        // Null becomes an empty string before storing, so a later read never yields null.
        SPStaticUtils.put(SHOW_UI_TYPE, showUiType == null ? "" : showUiType);
    }

    public static void setbPhoneAudit(boolean bPhoneAudit) {
        SPStaticUtils.put(B_PHONE_AUDIT, bPhoneAudit);
    }

    /**
     * 是否已看过引导页
     */
    public static boolean getIsGuide() {
        return SPStaticUtils.getBoolean(IS_GUIDE);
    }

    public static void setIsGuide(boolean isGuide) {
        SPStaticUtils.put(IS_GUIDE, isGuide);
    }

    /**
     * 用户协议弹窗是否已同意过
     */
    public static boolean getIsShowUserProtocolDialog() {
        return SPStaticUtils.getBoolean(IS_SHOW_USER_PROTOCOL_DIALOG);
    }

    public static void setIsShowUserProtocolDialog(boolean isShow) {
        SPStaticUtils.put(IS_SHOW_USER_PROTOCOL_DIALOG, isShow);
    }

    public static String getLatitudeStr() {
        return SPStaticUtils.getString(LATITUDE);
    }

    public static void setLatitudeStr(String latitude) {
        SPStaticUtils.put(LATITUDE, latitude);
    }

    public static String getLongitudeStr() {
        return SPStaticUtils.getString(LONGITUDE);
    }

    public static void setLongitudeStr(String longitude) {
        SPStaticUtils.put(LONGITUDE, longitude);
    }

    public static String getAddressInfo() {
        // Read with an empty default, mirroring the null guard in setAddressInfo.
        return SPStaticUtils.getString(ADDRESS_INFO, "");
    }

    public static void setAddressInfo(String addressInfo) {
        SPStaticUtils.put(ADDRESS_INFO, addressInfo == null ? "" : addressInfo);
    }

    public static void setAddressTimeInfo(String addressTimeInfo) {
        SPStaticUtils.put(ADDRESS_TIME_INFO, addressTimeInfo);
    }

    public static int getCurTabIndex() {
        // getInt(key) without a default yields the library's -1 when nothing is stored, so callers
        // using this as a tab index must handle that value.
        return SPStaticUtils.getInt(CUR_TAB_INDEX);
    }

    public static void setCurTabIndex(int index) {
        SPStaticUtils.put(CUR_TAB_INDEX, index);
    }

    public static String getUserToken() {
        return SPStaticUtils.getString(USER_TOKEN);
    }

    public static void setUserToken(String token) {
        // Stored as given; unlike setShowUiType, a null token is not turned into an empty string
        // here.
        SPStaticUtils.put(USER_TOKEN, token);
    }

    public static int getUserId() {
        // Same int default applies: before setUserId runs, or after removeAllData, this returns -1
        // rather than a real id.
        return SPStaticUtils.getInt(USER_ID);
    }

    public static void setUserId(int userId) {
        SPStaticUtils.put(USER_ID, userId);
    }

    public static String getUserAvatar() {
        return SPStaticUtils.getString(USER_AVATAR);
    }

    public static String getUserNimAccid() {
        return SPStaticUtils.getString(USER_NIM_ACCID);
    }

    public static void setUserNimAccid(String accid) {
        SPStaticUtils.put(USER_NIM_ACCID, accid);
    }

    public static String getUserNimToken() {
        return SPStaticUtils.getString(USER_NIM_TOKEN);
    }

    public static void setUserNimToken(String token) {
        SPStaticUtils.put(USER_NIM_TOKEN, token);
    }
}
