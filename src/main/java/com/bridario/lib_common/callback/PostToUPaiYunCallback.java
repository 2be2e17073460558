/*
 * Receivers implement both methods, since an upload reports either a URL or an error text.
 */
package com.bridario.lib_common.callback;

/**
 * describe：上传又拍云结果回调，在主线程执行；成功给出文件地址，失败给出错误信息
 */
public interface PostToUPaiYunCallback {
    void onSuccess(String url);

    void onFail(String error);
}
