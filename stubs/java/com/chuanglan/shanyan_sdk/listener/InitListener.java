// Stand-in for ShanYan one-key login's InitListener (a carrier sign-in service that can't run here): told when SDK init finished.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
