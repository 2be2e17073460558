/*
 * result is "" when the reply had no data field.
 */
package com.bridario.lib_common.netRequestUtil;

/**
 * describe：请求成功（code为200）的回调，在主线程执行，result为data的JSON文本
 */
public interface NetSuccessResultCallback {
    void onSuccess(String result);
}
