/*
 * Sends a scanned share code to the user service and reports success to the attached
 * ShareContract.View. share fills a ShareCodeInfo through MyApplication.beanTransalte with the
 * TokenInfo, adds the code and subscribes through RestService.ApiSubscribe. The BaseObserver gets
 * the view held when the request starts, which is null if none is attached.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.User.ShareCodeInfo;
import com.dallelin.shepaiiot.APIService.UserService;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

/**
 * SharePresenter
 */
public class SharePresenter implements ShareContract.Presenter,
        BasePresenter<ShareContract.View> {

    private ShareContract.View view;
    /**
     * Created once per presenter and reused for every share request.
     */
    private UserService service = RestService.createService(UserService.class);

    @Override
    public void onDestroyed() {
    }

    @Override
    public void onViewAttached(ShareContract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDetached() {
        this.view = null;
    }

    @Override
    public void share(TokenInfo token, String shareCode) {
        ShareCodeInfo shareCodeInfo = new ShareCodeInfo();
        MyApplication.beanTransalte(token, shareCodeInfo);
        shareCodeInfo.setShareCode(shareCode);
        RestService.ApiSubscribe(service.shareInfo(shareCodeInfo),
                new BaseObserver<BaseResult, ShareContract.View>(false, view,
                (b, v) -> { v.shareOnSuccess(); }));
    }

}
