/*
 * Game-side listener that SDKHelper.initSuccess and initFail call after initialization.
 */
package com.landeza.integrate.callback;

public interface GameInitCallBack {
    void initSuccess();

    void initFail();
}
