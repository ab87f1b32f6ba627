/*
 * Response model that adds a numeric user id and a user key to BaseResult's describe and opResult;
 * UserService.init returns it, and SubscribeList and UserFullInfo build on it.
 */
package com.dallelin.shepaiiot.APIModel.Common;

public class UserInfo extends BaseResult {
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int userId;
    private String userKey;

    public int getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserId(int value) {
        userId = value;
    }

    public void setUserKey(String value) {
        userKey = value;
    }
}
