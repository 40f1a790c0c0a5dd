/*
 * Read-only view over the Properties that SDKZY loads. getValue returns null for any key the file
 * lacks.
 */
package com.landeza.integrate.bean;

import java.util.Properties;

/**
 * developer_config.properties 的全部配置
 */
public class SDKConfigData {
    private final Properties properties;

    public SDKConfigData(Properties properties) {
        this.properties = properties;
    }

    public String getValue(String key) {
        return properties.getProperty(key);
    }
}
