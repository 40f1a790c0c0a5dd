/*
 * startPay calls payFail when no user is logged in or the request fails, and paySuccess on code
 * 200.
 */
package com.landeza.sdk.callbacK;

public interface PayCallBack {
    void payFail();

    void paySuccess();
}
