/*
 * initSDK reports the boolean result of SDKGamesManager.init through initSuccess or initFail.
 */
package com.landeza.sdk.callbacK;

public interface InitCallBack {
    void initSuccess();

    void initFail();

    void switchAccount();
}
