// Stand-in for the Alibaba IM SDK's IYWConversationService: conversations and push listeners kept in
// memory; receiveTribeMessage stands for a tribe message arriving.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;

public interface IYWConversationService {

    YWConversation getTribeConversation(long tribeId);

    void addPushListener(IYWPushListener listener);

    void removePushListener(IYWPushListener listener);

    void receiveTribeMessage(long tribeId, YWMessage message);
}
