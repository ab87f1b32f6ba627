/*
 * Response of SubscribeService.listAll: it inherits user id, key, describe and opResult from
 * UserInfo and adds a list of SubscribeInfo, each holding its own detail lists.
 */
package com.dallelin.shepaiiot.APIModel.Subscribe;

import com.dallelin.shepaiiot.APIModel.Common.UserInfo;

import java.util.List;

public class SubscribeList extends UserInfo {
    private List<SubscribeInfo> subscribeList;

    public List<SubscribeInfo> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(List<SubscribeInfo> subscribeList) {
        this.subscribeList = subscribeList;
    }
}
