// Stand-in for the Alibaba IM SDK's YWAPI: records the init and hands out one in-memory YWIMKit per
// (userId, appKey). It also holds the IM server's side of tribes, shared by all kits: each tribe and the
// user ids in it, made and kept in step by the app's backend (createTribe, joinTribe, leaveTribe).
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YWAPI {

    private static Application application;
    private static final Map<String, YWIMKit> KITS = new HashMap<>();
    private static final Map<Long, YWTribe> TRIBES = new LinkedHashMap<>();
    private static final Map<Long, Set<String>> TRIBE_MEMBERS = new HashMap<>();

    public static void init(Application app, String key) {
        // The app key is ignored here; the IM SDK's init uses it to set up the SDK for that app.
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId + "\n" + appKey;
        YWIMKit kit = KITS.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(key, kit);
        }
        return kit;
    }

    /** Drops every tribe: a fresh IM server. */
    public static synchronized void resetTribes() {
        TRIBES.clear();
        TRIBE_MEMBERS.clear();
    }

    /** Makes the tribe anew, with no members yet. */
    public static synchronized void createTribe(long tribeId, String name) {
        TRIBES.put(tribeId, new YWTribe(tribeId, name));
        TRIBE_MEMBERS.put(tribeId, new LinkedHashSet<String>());
    }

    public static synchronized void joinTribe(long tribeId, String userId) {
        if (TRIBE_MEMBERS.containsKey(tribeId)) {
            TRIBE_MEMBERS.get(tribeId).add(userId);
        }
    }

    public static synchronized void leaveTribe(long tribeId, String userId) {
        if (TRIBE_MEMBERS.containsKey(tribeId)) {
            TRIBE_MEMBERS.get(tribeId).remove(userId);
        }
    }

    static synchronized YWTribe getTribe(long tribeId) {
        return TRIBES.get(tribeId);
    }

    static synchronized List<String> getTribeMembers(long tribeId) {
        return TRIBE_MEMBERS.containsKey(tribeId) ? new ArrayList<>(TRIBE_MEMBERS.get(tribeId)) : new ArrayList<String>();
    }

    /** The tribes the user is in, oldest first. */
    static synchronized List<YWTribe> getTribesOf(String userId) {
        List<YWTribe> list = new ArrayList<>();
        for (YWTribe tribe : TRIBES.values()) {
            if (TRIBE_MEMBERS.get(tribe.getTribeId()).contains(userId)) {
                list.add(tribe);
            }
        }
        return list;
    }
}
