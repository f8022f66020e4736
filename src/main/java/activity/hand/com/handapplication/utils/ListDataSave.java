/*
 * Stores lists as Gson JSON strings in a private SharedPreferences file, each under a
 * caller-chosen tag. setDataList serialises any element type. getDataList always decodes as
 * ViewFriendMember and getStringList as String, so a tag must be read with the getter matching
 * what was saved. One Editor, created in the constructor, is reused for every write.
 */
package activity.hand.com.handapplication.utils;

import activity.hand.com.handapplication.bean.ViewFriendMember;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    public ListDataSave(Context context, String preferenceName){
        mSharedPreferences=context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        mEditor=mSharedPreferences.edit();
    }
    /**
     * A null or empty list returns before writing, so the tag keeps its previous value; this
     * method cannot clear a tag.
     */
    public <T> void setDataList(String tag, List<T> datalist) {

        if (null == datalist||datalist.size()<=0)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // Only this tag's old value is replaced; lists saved under other tags stay.
        mEditor.remove(tag);
        mEditor.putString(tag, strJson);
        // commit writes synchronously before returning; its boolean result is not checked.
        mEditor.commit();

    }
    /**
     * The type parameter is unused; a tag never written gives a new empty list rather than null.
     */
    public  <T> List<ViewFriendMember> getDataList(String tag) {
        List<ViewFriendMember> datalist=new ArrayList<ViewFriendMember>();
        String strJson = mSharedPreferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist=gson.fromJson(strJson,new TypeToken<List<ViewFriendMember>>(){}.getType());
        return datalist;

    }
    public  <T> List<String> getStringList(String tag) {
        List<String> datalist=new ArrayList<String>();
        String strJson = mSharedPreferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist=gson.fromJson(strJson,new TypeToken<List<String>>(){}.getType());
        return datalist;

    }
}
