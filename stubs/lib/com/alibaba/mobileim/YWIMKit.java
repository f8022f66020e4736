// Stand-in for the Alibaba IM SDK's YWIMKit: one user's IM session, kept in memory. Login and logout
// succeed, conversations live in a map, tribes on YWAPI's server side, and chat screens open
// StandInChatActivity.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.ui.StandInChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMKit {

    private final String userId;
    private final String appKey;
    private boolean loggedIn;
    private final Map<String, String> remarks = new HashMap<>();
    private final Map<String, YWConversation> conversations = new HashMap<>();
    private final List<IYWPushListener> pushListeners = new CopyOnWriteArrayList<>();

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    /**
     * Ignores targetAppKey and opens StandInChatActivity instead of the SDK's own chatting screen.
     * Because the conversation id is built from the user id alone, two contacts with the same user
     * id under different app keys share one conversation here.
     */
    public Intent getChattingActivityIntent(String targetUserId, String targetAppKey) {
        return chatIntent(conversation("p2p:" + targetUserId));
    }

    public Intent getTribeChattingActivityIntent(long tribeId) {
        return chatIntent(conversation("tribe:" + tribeId));
    }

    private YWConversation conversation(String id) {
        YWConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new YWConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    private Intent chatIntent(YWConversation conversation) {
        conversation.setUnreadCount(0);
        return new Intent(YWAPI.getApplication(), StandInChatActivity.class)
                .putExtra(StandInChatActivity.EXTRA_CONVERSATION_ID, conversation.getConversationId());
    }

    private static void succeed(final IWxCallback callback, final Object... result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, final IWxCallback callback) {
            // Only a missing or empty user id fails, with code 1. No password or server check is
            // made, unlike the SDK, whose login is answered by the IM server.
            if (param == null || param.getUserId() == null || param.getUserId().isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(1, "userId is empty");
                    }
                });
                return;
            }
            loggedIn = true;
            succeed(callback);
        }

        @Override
        public void logout(IWxCallback callback) {
            loggedIn = false;
            succeed(callback);
        }

        @Override
        public boolean isLoggedIn() {
            return loggedIn;
        }
    };

    private final IYWContactService contactService = new IYWContactService() {
        // The listener is dropped, so no avatar click ever reaches it, unlike the SDK, which calls
        // it when a head is tapped in its chat screens.
        @Override
        public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        }

        @Override
        public void chgContactRemark(String contactId, String contactAppKey, String remark, IWxCallback callback) {
            remarks.put(contactId + "\n" + contactAppKey, remark);
            succeed(callback);
        }

        @Override
        public String getContactRemark(String contactId, String contactAppKey) {
            return remarks.get(contactId + "\n" + contactAppKey);
        }
    };

    private final IYWTribeService tribeService = new IYWTribeService() {
        @Override
        public void getAllTribesFromServer(IWxCallback callback) {
            succeed(callback, YWAPI.getTribesOf(userId));
        }

        @Override
        public void getMembersFromServer(IWxCallback callback, long tribeId) {
            List<IYWContact> members = new ArrayList<>();
            for (final String memberId : YWAPI.getTribeMembers(tribeId)) {
                members.add(new IYWContact() {
                    @Override
                    public String getUserId() {
                        return memberId;
                    }

                    @Override
                    public String getAppKey() {
                        return appKey;
                    }
                });
            }
            succeed(callback, members);
        }

        @Override
        public void exitFromTribe(IWxCallback callback, long tribeId) {
            YWAPI.leaveTribe(tribeId, userId);
            succeed(callback);
        }
    };

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public YWConversation getTribeConversation(long tribeId) {
            return conversations.get("tribe:" + tribeId);
        }

        @Override
        public void addPushListener(IYWPushListener listener) {
            pushListeners.add(listener);
        }

        @Override
        public void removePushListener(IYWPushListener listener) {
            pushListeners.remove(listener);
        }

        @Override
        public void receiveTribeMessage(long tribeId, final YWMessage message) {
            YWTribe known = YWAPI.getTribe(tribeId);
            final YWTribe tribe = known != null ? known : new YWTribe(tribeId, "饭组" + tribeId);
            final YWConversation conversation = conversation("tribe:" + tribeId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    conversation.setUnreadCount(conversation.getUnreadCount() + 1);
                    for (IYWPushListener listener : pushListeners) {
                        listener.onPushMessage(tribe, message);
                    }
                }
            });
        }
    };
}
