/*
 * Request body naming one message by id beside the inherited token fields.
 */
package com.dallelin.shepaiiot.APIModel.Notice;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class MessageInfo extends TokenInfo {
    private int messageId;

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
