/*
 * Wraps one private SharedPreferences file with string and boolean writers, string readers, and
 * the logged-in member, which is stored as a JSON string under a single key. Each writer commits
 * before returning. The overloads without a Context go through MyApplication.getContext(), so they
 * need the application context to be available.
 */
package activity.hand.com.handapplication.http.utils;

import activity.hand.com.handapplication.MyApplication;
import activity.hand.com.handapplication.bean.UserEntity;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's one preferences store. The forms without a Context use the application's, so both
 * forms read and write the same keys.
 */
public class SPUtils {
    private static final String FILE_NAME = "hand_sp";
    private static final String MEMBER_INFO = "memberInfo";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(MyApplication.getContext(), key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // commit blocks on the calling thread until the value is written to storage.
        sp(context).edit().putString(key, value).commit();
    }

    public static void setString(String key, String value) {
        setString(MyApplication.getContext(), key, value);
    }

    public static void setBoolen(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static void setMemberInfo(Context context, UserEntity.MemberPojo member) {
        // Serialized with fastjson; getMemberInfo parses the same string back.
        setString(context, MEMBER_INFO, JSON.toJSONString(member));
    }

    /**
     * Null when nobody is logged in.
     */
    public static UserEntity.MemberPojo getMemberInfo(Context context) {
        // The null default tells an absent member apart from a stored one.
        String json = getString(context, MEMBER_INFO, null);
        return json == null ? null : JSON.parseObject(json, UserEntity.MemberPojo.class);
    }

    public static UserEntity.MemberPojo getMemberInfo2() {
        return getMemberInfo(MyApplication.getContext());
    }

    public static void clearMemberInfo(Context context) {
        // After removal, getMemberInfo returns null again.
        sp(context).edit().remove(MEMBER_INFO).commit();
    }
}
