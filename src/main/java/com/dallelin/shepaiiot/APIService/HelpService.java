package com.dallelin.shepaiiot.APIService;

import a.a.e_2;

import c.c.a_2;
import c.c.o;

import com.dallelin.shepaiiot.APIModel.Help.HelpBody;
import com.dallelin.shepaiiot.APIModel.Help.HelpDetailBody;
import com.dallelin.shepaiiot.APIModel.Help.HelpDetailInfo;
import com.dallelin.shepaiiot.APIModel.Help.HelpInfo;

public interface HelpService {
    @o(a = "getHelpSubject")
    e_2<HelpDetailInfo> get(@a_2 HelpDetailBody body);

    /**
     * Returns the subject list. get fetches a single entry of the same HelpDetailInfo type.
     */
    @o(a = "helpSubjectList")
    e_2<HelpInfo> list(@a_2 HelpBody body);
}
