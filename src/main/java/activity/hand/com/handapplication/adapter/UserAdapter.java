/*
 * Keeps two lists: list holds every contact and is never changed here, and viewList holds the rows
 * currently shown. Each filter run scans the full list, not the previous result, then swaps
 * viewList and refreshes. Rows are drawn by AddFriendsListAdapter.bindFriend.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.bean.ViewFriends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts like AddFriendsListAdapter, narrowed by a filter on name or number. getViewList
 * is the rows shown, so positions from the list view index into it.
 */
public class UserAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List<ViewFriends> list;
    private List<ViewFriends> viewList;
    private String img;
    private Filter filter;

    public UserAdapter(Context context, List<ViewFriends> list, String img) {
        this.context = context;
        this.list = list;
        // Until a filter has run, the rows shown are the full list itself.
        this.viewList = list;
        this.img = img;
    }

    public List<ViewFriends> getViewList() {
        return viewList;
    }

    @Override
    public int getCount() {
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return AddFriendsListAdapter.bindFriend(context, img, viewList.get(position), convertView);
    }

    @Override
    public Filter getFilter() {
        // The filter is built on the first request and reused after that.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<ViewFriends> found = new ArrayList<>();
                    // A null or blank constraint, after trimming, matches every contact. Matching
                    // is a plain case-sensitive substring test, so "138" keeps any contact whose
                    // name or number contains 138.
                    String key = constraint == null ? "" : constraint.toString().trim();
                    for (ViewFriends friend : list) {
                        if (key.length() == 0 || (friend.getName() != null && friend.getName().contains(key))
                                || (friend.getPhone() != null && friend.getPhone().contains(key))) {
                            found.add(friend);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // performFiltering runs off the UI thread and publishResults runs on it. That
                    // is why viewList is swapped only here, where the list view reads it.
                    viewList = (List<ViewFriends>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
