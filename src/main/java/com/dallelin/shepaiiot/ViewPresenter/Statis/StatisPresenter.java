package com.dallelin.shepaiiot.ViewPresenter.Statis;

import com.dallelin.shepaiiot.APIModel.Appliance.BillBody;
import com.dallelin.shepaiiot.APIModel.Appliance.BillInfo;
import com.dallelin.shepaiiot.APIService.ApplianceService;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

import io.reactivex.Observable;

/**
 * Presenter for the bill statistics screen. It keeps the view only between onViewAttached and
 * onViewDetached, and the view is null outside that window.
 */
public class StatisPresenter implements StatisContract.Presenter, BasePresenter<StatisContract.View>
{
    private ApplianceService service;
    private StatisContract.View view;

    public StatisPresenter()
    {
        service = RestService.createService(ApplianceService.class);
    }

    @Override
    public void bill(BillBody billBody, boolean refresh)
    {
        Observable<BillInfo> observable = service.getBill(billBody);
        // The observer receives the view as it is when bill() is called. billBody is passed back
        // so the view knows which query the statistics belong to.
        // A timed refresh is sent silently, without the loading view.
        RestService.ApiSubscribe(observable, new BaseObserver<BillInfo, StatisContract.View>(view, refresh, (resultData, mView) -> mView.loadOnSuccess(resultData.getStatisticsItem(), billBody)));
    }

    @Override
    public void onDestroyed()
    {

    }

    @Override
    public void onViewAttached(StatisContract.View view)
    {
        this.view = view;
    }

    @Override
    public void onViewDetached()
    {
        this.view = null;
    }
}
