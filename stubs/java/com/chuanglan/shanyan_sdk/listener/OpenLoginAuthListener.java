// Stand-in for ShanYan one-key login's OpenLoginAuthListener (a carrier sign-in service that can't run here): told when opening the auth page finished (1000 = opened).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
