/*
 * submitGameUserInfo calls bindSuccess on server code 200 and bindFail on any other outcome.
 */
package com.landeza.sdk.callbacK;

public interface GameBindZoneCallBack {
    void bindFail();

    void bindSuccess();
}
