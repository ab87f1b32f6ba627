package com.dallelin.shepaiiot.APIModel.Common;

/**
 * The token reply and the base of every request body. createTime is stamped on this device when
 * the token is fetched and is stored with it.
 */
public class TokenInfo extends BaseResult {
    private int userId;
    private String token;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
