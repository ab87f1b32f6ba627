/*
 * Subscription payload for one appliance. It extends ApplianceBody, so it carries the pin code and
 * token data, and adds a group name, a key, a weather value and two lists of SubscribeDetail;
 * SubscribeService sends it to save and delete and returns it from list.
 */
package com.dallelin.shepaiiot.APIModel.Subscribe;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

import java.util.List;

public class SubscribeInfo extends ApplianceBody {
    private String groupName;
    /**
     * list and subscribeList have the same element type but are separate fields, and setting one
     * leaves the other unchanged.
     */
    private List<SubscribeDetail> list;
    /**
     * This key is separate from the subscribeKey inside each SubscribeDetail entry.
     */
    private String subscribeKey;
    private List<SubscribeDetail> subscribeList;
    private String weather;

    public String getGroupName() {
        return groupName;
    }

    public List<SubscribeDetail> getList() {
        return list;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public List<SubscribeDetail> getSubscribeList() {
        return subscribeList;
    }

    public String getWeather() {
        return weather;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setList(List<SubscribeDetail> list) {
        this.list = list;
    }

    public void setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
    }

    public void setSubscribeList(List<SubscribeDetail> subscribeList) {
        this.subscribeList = subscribeList;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
