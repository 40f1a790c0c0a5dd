/*
 * onFinished receives a reply type and a JSON body; onFault receives a type and a string resource
 * id.
 */
package com.landeza.sdk.callbacK;

/**
 * 接收UserManager请求结果的界面回调
 */
public interface IDispatcherCallback {
    void onFinished(int type, String result);

    void onFault(int type, int result);
}
