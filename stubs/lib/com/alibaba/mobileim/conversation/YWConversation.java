// Stand-in for the Alibaba IM SDK's YWConversation: a single or tribe chat with its unread count.
package com.alibaba.mobileim.conversation;

public class YWConversation {

    private final String conversationId;
    private int unreadCount;

    public YWConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
