/*
 * Turns the help screen's requests into REST calls: list builds a paged HelpBody from the token,
 * and getSupport asks the system service for customer-service data. Each call is passed to
 * RestService.ApiSubscribe together with a BaseObserver that wraps the view attached at that
 * moment. The observer's success lambda hands the subject list or the phone number back to that
 * view. The view is set by onViewAttached and cleared by onViewDetached, so a request captures
 * whichever view is attached when it starts.
 */
package com.dallelin.shepaiiot.ViewPresenter.Help;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Help.HelpBody;
import com.dallelin.shepaiiot.APIModel.Help.HelpInfo;
import com.dallelin.shepaiiot.APIModel.System.CustomerServiceInfo;
import com.dallelin.shepaiiot.APIService.HelpService;
import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

public class HelpPresenter implements HelpContract.Presenter, BasePresenter<HelpContract.View> {

    private HelpContract.View view;
    /**
     * Both services are created once per presenter and reused for every request.
     */
    private HelpService service = RestService.createService(HelpService.class);
    private SystemService sysService = RestService.createService(SystemService.class);

    @Override
    public void get(TokenInfo token, int subjectId) {

    }

    @Override
    public void list(TokenInfo token, int pageNo, int pageSize) {
        HelpBody body = new HelpBody();
        // token must not be null. Its user id and token string are copied into the body together
        // with the paging values.
        body.setUserId(token.getUserId());
        body.setToken(token.getToken());
        body.setPageNo(pageNo);
        body.setPageSize(pageSize);

        // The lambda calls the view that the observer hands it (view1) rather than reading the
        // field, which may have changed by the time the reply arrives.
        BaseObserver<HelpInfo, HelpContract.View> subscriber = new BaseObserver<>(view, (info, view1) -> {
                    view1.showList(info.getSubjectList());
                }
        );

        RestService.ApiSubscribe(service.list(body), subscriber);
    }

    @Override
    public void getSupport(TokenInfo token) {
        BaseObserver<CustomerServiceInfo, HelpContract.View> subscriber = new BaseObserver<>(view, (customerServiceInfo, view1) -> {
            // Only the phone number is used from the reply. It may be null or empty, and in that
            // case callPhone later reports a failure.
            String phone = customerServiceInfo.getPhone();
            view1.getPhoneOnSuccess(phone);
        });

        // Unlike list, this passes the whole token object straight to the service.
        RestService.ApiSubscribe(sysService.getCustomerService(token), subscriber);
    }

    @Override
    public void onViewAttached(HelpContract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDetached() {
        // Requests that are already running keep the view their observer captured when they
        // started.
        this.view = null;
    }

    @Override
    public void onDestroyed() {

    }
}
