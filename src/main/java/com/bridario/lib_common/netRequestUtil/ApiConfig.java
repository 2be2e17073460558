/*
 * Fixes all six values once, in the static block that runs on first use of the class, so Utils
 * must already hold the application; each page URL is BaseUrl followed by a /page/ path.
 */
package com.bridario.lib_common.netRequestUtil;

import com.blankj.utilcode.util.Utils;
import com.bridario.lib_common.R;

/**
 * describe：服务器地址和网页地址，全部取自资源里的api_base_url
 */
public class ApiConfig {

    public static final String BaseUrl;
    public static final String UserAgreementUrl;
    public static final String PrivacyAgreementUrl;
    public static final String ServicePageUrl;
    public static final String GuidanceUrl;
    public static final String HelpAndFeedbackUrl;

    static {
        BaseUrl = Utils.getApp().getString(R.string.api_base_url);
        UserAgreementUrl = BaseUrl + "/page/agreement";
        PrivacyAgreementUrl = BaseUrl + "/page/privacy";
        ServicePageUrl = BaseUrl + "/page/service";
        GuidanceUrl = BaseUrl + "/page/guidance";
        HelpAndFeedbackUrl = BaseUrl + "/page/help";
    }
}
