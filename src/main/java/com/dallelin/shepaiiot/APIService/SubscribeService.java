package com.dallelin.shepaiiot.APIService;

import a.a.e_2;

import c.c.a_2;
import c.c.o;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;
import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeList;

public interface SubscribeService {
    @o(a = "delSubscribe")
    e_2<BaseResult> delete(@a_2 SubscribeInfo body);

    @o(a = "setSubscribe")
    e_2<BaseResult> save(@a_2 SubscribeInfo body);

    /**
     * list covers one appliance through an ApplianceBody. listAll needs only a TokenInfo and
     * returns every SubscribeInfo at once.
     */
    @o(a = "subscribe")
    e_2<SubscribeInfo> list(@a_2 ApplianceBody body);

    @o(a = "subscribeList")
    e_2<SubscribeList> listAll(@a_2 TokenInfo body);
}
