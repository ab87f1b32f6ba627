/*
 * Reply holding a list of messages, each pairing an id with its URL; both the outer and the nested
 * class offer getters only, so their values are read after parsing and never set in code.
 */
package com.dallelin.shepaiiot.APIModel.Notice;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;

import java.util.List;

public class NoticeInfo extends BaseResult {
    private List<MessageDetail> messageList;

    public List<MessageDetail> getMessageList() {
        return messageList;
    }

    public static class MessageDetail {
        private int messageId;
        private String messageUrl;

        public int getMessageId() {
            return messageId;
        }

        public String getMessageUrl() {
            return messageUrl;
        }
    }
}
