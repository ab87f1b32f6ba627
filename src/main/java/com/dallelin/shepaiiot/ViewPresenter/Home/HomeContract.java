/*
 * Declares the home screen's presenter and view pair. Each presenter method takes the session
 * TokenInfo and loads notices, the slideshow, the weather URL or the appliance list, marks a
 * notice read, or switches a device on or off. The view methods receive the matching results.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Notice.NoticeInfo;
import com.dallelin.shepaiiot.base.BaseView;

import java.util.List;

public interface HomeContract {
    interface Presenter {
        void getNotice(TokenInfo tokenInfo);
        void readNotice(TokenInfo tokenInfo, int messageId);

        void getSlideshow(TokenInfo tokenInfo);
        void getWeatherUrl(TokenInfo tokenInfo);

        void listAppiance(TokenInfo tokenInfo);

        /**
         * The row position goes along with the request, so powerOnOffSuccess can point back at the
         * row that changed.
         */
        void powerOnOff(TokenInfo tokenInfo, String pinCode, boolean isPowerOn, int position);
    }

    interface View extends BaseView {
        void showWeather(String url);

        void showNotice(List<NoticeInfo.MessageDetail> noticeList);

        void showAppianceList(List<ApplianceInfo> applianceInfoList);

        void setSlideshow(List<String> imgUrls);

        void powerOnOffSuccess(int position);
    }
}
