/*
 * Pairs an unlock request, which takes a token and a password, with the view callback that runs
 * once the unlock succeeds.
 */
package com.dallelin.shepaiiot.ViewPresenter.Main;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.base.BaseView;

public interface UnlockContract {
  interface Presenter {
    void unlock(TokenInfo tokenInfo, String password);
  }

  interface View extends BaseView {
    void unlockSuccess();
  }
}
