/*
 * Pairs the help screen's view callbacks with the presenter requests that feed them: list supplies
 * showList, getSupport supplies getPhoneOnSuccess, and get takes a single subject id.
 */
package com.dallelin.shepaiiot.ViewPresenter.Help;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Help.HelpDetailInfo;
import com.dallelin.shepaiiot.base.BaseView;

import java.util.List;

public interface HelpContract {
    interface View extends BaseView {
        void showList(List<HelpDetailInfo> subjectList);
        void getPhoneOnSuccess(String phone);
    }

    interface Presenter {
        void get(TokenInfo token,int subjectId);
        void list(TokenInfo token,int pageNo,int pageSize);
        void getSupport(TokenInfo token);
    }
}
