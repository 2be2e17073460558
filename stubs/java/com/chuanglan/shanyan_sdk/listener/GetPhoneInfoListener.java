// Stand-in for ShanYan one-key login's GetPhoneInfoListener (a carrier sign-in service that can't run here): told when phone-number prefetch finished.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
