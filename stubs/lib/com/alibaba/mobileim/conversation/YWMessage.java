// Stand-in for the Alibaba IM SDK's YWMessage: a text message and its author.
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final String authorUserId;
    private final String content;

    public YWMessage(String authorUserId, String content) {
        this.authorUserId = authorUserId;
        this.content = content;
    }
}
