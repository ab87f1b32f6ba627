/*
 * Pairs each presenter request with the view callback SubscribePresenter invokes on success:
 * listData with loadList, getData with loadData, save with saveOnSuccess, and delete with
 * deleteOnSuccess, which gets the subscribe key back.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.base.BaseView;

import java.util.List;

public interface SubscribeContract
{
    interface Presenter
    {
        void listData(TokenInfo token);
        void getData(TokenInfo token, String pinCode);
        void save(SubscribeInfo subscribeInfo);
        void delete(TokenInfo token, String pinCode, String subscribeKey);
    }

    interface View extends BaseView
    {
        void loadList(List<SubscribeInfo> info);
        void loadData(SubscribeInfo info);
        void saveOnSuccess();
        void deleteOnSuccess(String subscribeKey);
    }
}
