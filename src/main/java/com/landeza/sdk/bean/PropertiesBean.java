/*
 * Plain holder for three string settings. url is the base that ZGamesSDKApi.request prefixes to
 * every path, and isAbroad stays a string, with no parsing here.
 */
package com.landeza.sdk.bean;

/**
 * developer_config.properties 中平台用到的配置
 */
public class PropertiesBean {
    private String url;
    private String isAbroad;
    private String thirdArr;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsAbroad() {
        return isAbroad;
    }

    public void setIsAbroad(String isAbroad) {
        this.isAbroad = isAbroad;
    }

    public String getThirdArr() {
        return thirdArr;
    }

    public void setThirdArr(String thirdArr) {
        this.thirdArr = thirdArr;
    }
}
