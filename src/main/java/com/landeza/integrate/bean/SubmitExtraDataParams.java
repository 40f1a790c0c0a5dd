/*
 * Role report that the game passes to ZYSDK.setData, forwarded unchanged to ZhangyuSDK.setData.
 * SDKHelper.setDataSuccess receives it back but does not read it. serverId and society have
 * getters but no setters, so this class gives no way to fill them. rExInfo has a setter only.
 * submitType is a primitive int and reads 0 when it was never set.
 */
package com.landeza.integrate.bean;

/**
 * 游戏上报的角色信息
 */
public class SubmitExtraDataParams {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVIPLevel;
    private String serverId;
    private String serverName;
    private String society;
    private int submitType;
    private String rExInfo;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVIPLevel() {
        return roleVIPLevel;
    }

    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSociety() {
        return society;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }
}
