package com.dallelin.shepaiiot.APIService;

import a.a.e_2;

import c.b_2;
import c.c.a_2;
import c.c.f;
import c.c.o;
import c.c.t;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceList;
import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Common.UserInfo;
import com.dallelin.shepaiiot.APIModel.User.CaptchaBody;
import com.dallelin.shepaiiot.APIModel.User.CaptchaInfo;
import com.dallelin.shepaiiot.APIModel.User.ShareCodeInfo;
import com.dallelin.shepaiiot.APIModel.User.UserFullInfo;
import com.dallelin.shepaiiot.Model.UserProfile;

public interface UserService {
    @f(a = "getNewUser")
    b_2<UserInfo> init(@t(a = "type") String type);

    /**
     * Takes a UserProfile and yields the TokenInfo type that most other calls here need as their
     * body.
     */
    @o(a = "token")
    b_2<TokenInfo> token(@a_2 UserProfile body);

    @o(a = "getCaptcha")
    e_2<BaseResult> captcha(@a_2 CaptchaBody body);

    @o(a = "bindPhone")
    e_2<BaseResult> bindPhone(@a_2 CaptchaInfo body);

    @o(a = "bindShare")
    e_2<BaseResult> shareInfo(@a_2 ShareCodeInfo body);

    @o(a = "personalInfo")
    e_2<UserFullInfo> getFull(@a_2 TokenInfo body);

    @o(a = "user")
    e_2<BaseResult> saveUser(@a_2 UserFullInfo body);

    @o(a = "userPrdEqList")
    e_2<ApplianceList> listAppliance(@a_2 TokenInfo body);
}
