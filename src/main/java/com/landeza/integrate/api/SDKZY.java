/*
 * Process-wide holder of the configuration read from assets and of the ActivityListenerAdapter
 * that ZYSDK forwards lifecycle calls to.
 */
package com.landeza.integrate.api;

import android.content.Context;

import com.landeza.integrate.adapter.ActivityListenerAdapter;
import com.landeza.integrate.bean.SDKConfigData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKZY {
    private static SDKZY instance;
    private SDKConfigData sdkParams;
    private ActivityListenerAdapter activityCallback;

    /**
     * Created on first call. The null check is not synchronized, so there is one instance only if
     * first use happens on one thread.
     */
    public static SDKZY getInstance() {
        if (instance == null) {
            instance = new SDKZY();
        }
        return instance;
    }

    /**
     * 读取 assets/developer_config.properties
     */
    public void loadSDKParams(Context context) {
        // If the asset is missing or unreadable, the IOException is only printed and sdkParams
        // still wraps an empty or partly loaded Properties. getValue then returns null instead of
        // failing.
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("developer_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sdkParams = new SDKConfigData(properties);
    }

    /**
     * Null until loadSDKParams has run at least once.
     */
    public SDKConfigData getSDKParams() {
        return sdkParams;
    }

    public ActivityListenerAdapter getActivityCallback() {
        return activityCallback;
    }

    public void setActivityCallback(ActivityListenerAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }
}
