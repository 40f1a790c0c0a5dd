// A plain stand-in for the Toutiao AppLog configuration: only the members called; own code written from its callers.
package com.ss.android.common.applog;

public class TeaConfig {
    String appName;
    String channel;
    int aid;

    @Override
    public String toString() {
        return "TeaConfig{appName=" + appName + ", channel=" + channel + ", aid=" + aid + "}";
    }
}
