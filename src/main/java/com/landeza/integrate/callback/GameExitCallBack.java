/*
 * Game-side listener for the outcome of ZYSDK.exit: exit confirmed or cancelled.
 */
package com.landeza.integrate.callback;

public interface GameExitCallBack {
    void didExit();

    void cancelExit();
}
