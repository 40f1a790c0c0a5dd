/*
 * Game-side payment listener registered by ZYSDK.startPay and called through SDKHelper.
 */
package com.landeza.integrate.callback;

public interface GameNewPayCallBack {
    void paySuccess();

    void payFail();

    void payCancel();

    void payTransactionId(String transactionId);
}
