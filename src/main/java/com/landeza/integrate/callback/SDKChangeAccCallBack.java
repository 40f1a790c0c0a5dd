/*
 * Listener that SDKHelper.doSwitch notifies, but only when one is registered.
 */
package com.landeza.integrate.callback;

public interface SDKChangeAccCallBack {
    void doSwitch();
}
