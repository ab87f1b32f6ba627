/*
 * Adds a page number and a page size, both set-only, to the inherited user id and token request
 * fields.
 */
package com.dallelin.shepaiiot.APIModel.Help;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class HelpBody extends TokenInfo {
    private int pageNo;
    private int pageSize;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
