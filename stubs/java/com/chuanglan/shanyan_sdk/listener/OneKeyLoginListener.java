// Stand-in for ShanYan one-key login's OneKeyLoginListener (a carrier sign-in service that can't run here): told when the auth page's outcome (1000 = token in the JSON msg).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
