/*
 * Holds a numeric user id and a user key string, set and read through plain accessors with no
 * checks.
 */
package com.dallelin.shepaiiot.Model;

public class UserProfile {
    private int userId;
    private String userKey;

    public int getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
