/*
 * Request body adding a share code string to the inherited token fields.
 */
package com.dallelin.shepaiiot.APIModel.User;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class ShareCodeInfo extends TokenInfo {
    private String shareCode;

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
