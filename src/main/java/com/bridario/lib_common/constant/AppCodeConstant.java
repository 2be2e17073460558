/*
 * Each isBelong...UI method asks isBelong whether the app code stored in UserInfoManager equals
 * one of the codes given for that UI. Only the eighth UI passes a list; every other method passes
 * none, so its loop never runs and it returns false.
 */
package com.bridario.lib_common.constant;

import com.bridario.lib_common.UserInfoManager;

/**
 * describe：按应用编号（MyApplication写入的appCode）判断当前属于哪一套UI
 * 本版本只有第八套UI（ReleaseSecond）有编号，其他UI在本版本里没有编号
 */
public class AppCodeConstant {

    /**
     * 第八套UI（/releasesecond/...）
     */
    public static final String[] EIGHTH_UI_CODES = {"50005"};

    /**
     * A null or unmatched app code yields false, since code.equals(null) is false; with 50005
     * stored, isBelong(EIGHTH_UI_CODES) returns true.
     */
    private static boolean isBelong(String... codes) {
        String appCode = UserInfoManager.getAppCode();
        for (String code : codes) {
            if (code.equals(appCode)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBelongFirstUI() {
        return isBelong();
    }

    public static boolean isBelongSecondUI() {
        return isBelong();
    }

    public static boolean isBelongThirdUI() {
        return isBelong();
    }

    public static boolean isBelongFourthUI() {
        return isBelong();
    }

    public static boolean isBelongFifthUI() {
        return isBelong();
    }

    public static boolean isBelongSixthUI() {
        return isBelong();
    }

    public static boolean isBelongSeventhUI() {
        return isBelong();
    }

    public static boolean isBelongEighthUI() {
        return isBelong(EIGHTH_UI_CODES);
    }

    public static boolean isBelongNinthUI() {
        return isBelong();
    }

    public static boolean isBelongTenthUI() {
        return isBelong();
    }

    public static boolean isBelongEleventhUI() {
        return isBelong();
    }
}
