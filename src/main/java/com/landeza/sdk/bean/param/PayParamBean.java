/*
 * Plain string fields for one payment. startPay copies each getter into the request map under the
 * same key name, so every value travels as the game gave it; nothing here validates or converts
 * them.
 */
package com.landeza.sdk.bean.param;

public class PayParamBean {
    private String gameOrderId;
    private String gameZoneId;
    private String level;
    private String productId;
    private String productName;
    private String roleId;
    /**
     * Kept as a string: startPay sends the amount untouched, with no parsing or rounding.
     */
    private String money;
    private String notifyUrl;

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
