/*
 * Game-side listener, registered by ZYSDK.setData, for the result of the role report.
 */
package com.landeza.integrate.callback;

public interface GameSetDataBack {
    void setDataFail();

    void setDataSuccess();
}
