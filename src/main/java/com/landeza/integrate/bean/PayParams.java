/*
 * Mutable order description that the game fills and passes to ZYSDK.startPay, which hands it
 * unchanged to ZhangyuSDK.pay. Amounts, levels and rates are kept as strings, so no parsing, range
 * or format check happens in this class. count is the only numeric field. Several fields, such as
 * serverName, roleBalance, exchangeRate, coinType, productDesc, roleParty, rExInfo, count and
 * notifyUrl, have setters but no getters here.
 */
package com.landeza.integrate.bean;

/**
 * 游戏的支付订单
 */
public class PayParams {
    private String orderId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String roleBalance;
    private String exchangeRate;
    /**
     * Stored exactly as the game supplied it; neither decimal places nor currency are checked, so
     * a value like 6.00 and one like 6 are different strings.
     */
    private String money;
    private String coinType;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleParty;
    private String rExInfo;
    /**
     * Primitive, so an order that never calls setCount carries 0 rather than null.
     */
    private int count;
    private String notifyUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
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

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRoleParty(String roleParty) {
        this.roleParty = roleParty;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
