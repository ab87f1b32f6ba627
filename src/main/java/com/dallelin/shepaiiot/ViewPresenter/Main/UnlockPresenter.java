/*
 * Sends an unlock request through SystemService and reports success to the attached view. The view
 * field is set by onViewAttached and cleared by onViewDetached. unlock reads that field at call
 * time, so a call made while no view is attached hands the observer a null view.
 */
package com.dallelin.shepaiiot.ViewPresenter.Main;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.System.PasswordInfo;
import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

public class UnlockPresenter implements UnlockContract.Presenter, BasePresenter<UnlockContract.View> {
  private UnlockContract.View view;
  private SystemService service = RestService.createService(SystemService.class);

  @Override
  public void onDestroyed() {
    //Presenter销毁，请根据业务实现取消网络请求
  }

  @Override
  public void onViewAttached(UnlockContract.View view) {
    this.view = view;
  }

  @Override
  public void onViewDetached() {
    view = null;
  }

  @Override
  public void unlock(TokenInfo tokenInfo, String password) {
    PasswordInfo info = new PasswordInfo();
    MyApplication.beanTransalte(tokenInfo, info);
    info.setPassword(password);
    RestService.ApiSubscribe(service.unlock(info),
        new BaseObserver<>(false, view,
            (result, view) -> view.unlockSuccess(), null));
  }
}
