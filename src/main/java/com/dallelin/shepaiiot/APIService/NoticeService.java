package com.dallelin.shepaiiot.APIService;

import a.a.e_2;

import c.c.a_2;
import c.c.o;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Notice.MessageInfo;
import com.dallelin.shepaiiot.APIModel.Notice.NoticeInfo;

public interface NoticeService {
    @o(a = "message")
    e_2<NoticeInfo> list(@a_2 TokenInfo body);

    /**
     * Takes a MessageInfo, not the NoticeInfo that list returns.
     */
    @o(a = "setmessage")
    e_2<BaseResult> read(@a_2 MessageInfo body);
}
