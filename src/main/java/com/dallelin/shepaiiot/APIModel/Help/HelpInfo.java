/*
 * Help subject listing returned by HelpService.list: a row number kept as a string, plus a list of
 * HelpDetailInfo entries, the same type HelpService.get returns for a single subject.
 */
package com.dallelin.shepaiiot.APIModel.Help;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;

import java.util.List;

public class HelpInfo extends BaseResult {
    private String rowNum;
    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through getSubjectList; it is null until set.
     */
    private List<HelpDetailInfo> subjectList;

    public String getRowNum() {
        return rowNum;
    }

    public List<HelpDetailInfo> getSubjectList() {
        return subjectList;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public void setSubjectList(List<HelpDetailInfo> subjectList) {
        this.subjectList = subjectList;
    }
}
