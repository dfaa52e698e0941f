/*
 * Stores the token set for one user: four token strings, an int id, a group id string and a Long
 * key kept private. Values arrive either through the seven-argument constructor or through the
 * setters. Because the other six fields are also public, direct writes and setters change the same
 * state. The private key is reached only through its getter and setter and is left out of
 * toString, which prints every other field.
 */
package com.bradavik.agency.dto;

/**
 * 获取用户融云Toke的Dto
 */
public class DtoRYToken extends DtoResult<DtoRYToken> {
    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * objects serialized earlier fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Declared as a Long, so it can be null when unset, unlike rc_ManagerId, which falls back to
     * 0.
     */
    private Long greendaoId; // 主键Id
    public String rcToken; // 融云所需用户Token
    public String rc_userToken; //新融云userToken （融云退出逻辑）
    public String rc_ManagerToken; //新融云代理人性质的Token 用于离线推送
    public int rc_ManagerId;//新融云代理人性质的Token对应的UserId
    public String newImToken; // 新融云所需用户Token
    public String newImGroupId; // 与代理人聊天的 groupId（客户端创建群组）

    /**
     * Assigns the arguments in parameter order. Five of them are Strings, so swapping two at a
     * call site still compiles and silently stores them in the wrong fields.
     */
    public DtoRYToken(Long greendaoId, String rcToken, String rc_userToken,
                      String rc_ManagerToken, int rc_ManagerId, String newImToken,
                      String newImGroupId) {
        this.greendaoId = greendaoId;
        this.rcToken = rcToken;
        this.rc_userToken = rc_userToken;
        this.rc_ManagerToken = rc_ManagerToken;
        this.rc_ManagerId = rc_ManagerId;
        this.newImToken = newImToken;
        this.newImGroupId = newImGroupId;
    }

    /**
     * Leaves every field at its default: null for the strings and the key, 0 for rc_ManagerId. The
     * object is then filled through the setters or the public fields.
     */
    public DtoRYToken() {
    }

    @Override
    public String toString() {
        return "DtoRYToken{" +
                "rcToken='" + rcToken + '\'' +
                ", rc_userToken='" + rc_userToken + '\'' +
                ", rc_ManagerToken='" + rc_ManagerToken + '\'' +
                ", rc_ManagerId=" + rc_ManagerId +
                ", newImToken='" + newImToken + '\'' +
                ", newImGroupId='" + newImGroupId + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    /**
     * This accessor and those after it read or write the matching field directly, with no checks
     * or conversion.
     */
    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public String getRc_userToken() {
        return rc_userToken;
    }

    public void setRc_userToken(String rc_userToken) {
        this.rc_userToken = rc_userToken;
    }

    public String getRc_ManagerToken() {
        return rc_ManagerToken;
    }

    public void setRc_ManagerToken(String rc_ManagerToken) {
        this.rc_ManagerToken = rc_ManagerToken;
    }

    public int getRc_ManagerId() {
        return rc_ManagerId;
    }

    public void setRc_ManagerId(int rc_ManagerId) {
        this.rc_ManagerId = rc_ManagerId;
    }

    public String getNewImToken() {
        return newImToken;
    }

    public void setNewImToken(String newImToken) {
        this.newImToken = newImToken;
    }

    public String getNewImGroupId() {
        return newImGroupId;
    }

    public void setNewImGroupId(String newImGroupId) {
        this.newImGroupId = newImGroupId;
    }
}
