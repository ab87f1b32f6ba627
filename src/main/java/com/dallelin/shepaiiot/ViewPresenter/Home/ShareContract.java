package com.dallelin.shepaiiot.ViewPresenter.Home;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.base.BaseView;

/**
 * Share Contract.
 */
public interface ShareContract {

    interface Presenter {
        /**
         * Share Code Verify.
         *
         * @param token     Token info.
         * @param shareCode Share QR Code info.
         */
        void share(TokenInfo token, String shareCode);
    }

    interface View extends BaseView {
        /**
         * Share on success.
         */
        void shareOnSuccess();
    }

}
