/*
 * logout calls closePrograme after clearing the user and hiding the floating ball.
 */
package com.landeza.sdk.callbacK;

public interface LogoutCallBack {
    void closePrograme();
}
