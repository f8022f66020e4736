/*
 * Shows the members of an order as a checkable, searchable list and sends the checked ones to the
 * server as invitees. processLogic requests the member list with request code 1; onSucess parses
 * it, marks every member unchecked and puts a new FriendsAdapter on the list. Typing in the search
 * box runs the adapter's filter, which swaps the datas field for the matching rows and keeps the
 * full list in cachedDatas. The finish button gathers the checked IDs from the full list and sends
 * them with request code 23; on success the host activity gets result 35 and closes.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.NewInvitationActivity;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderMemberListRes;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderAddRes_2;
import activity.hand.com.handapplication.bean.OrderAdd_2;
import activity.hand.com.handapplication.bean.OrderMemberListRes;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.ui.CircleImageView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFriendsFragment extends BaseFragment implements OnRequestListener {
    private View view;
    private FriendsAdapter adapter1;
    /**
     * Rows the list currently shows: the full server list after loading, then the filtered subset
     * once the filter has published results. The adapter, the search button and the checkbox
     * listeners all read this field.
     */
    private List<OrderMemberListRes> datas;
    private ListView invitation_list;
    private TextView wancheng;
    private EditText add_edit;
    private TextView btn_sousuo;
    private Object placeholder;
    private OrderAdd_2 shujuAdd;
    /**
     * Base URL from the list response; each avatar is loaded from this plus the member's small
     * image path.
     */
    private String imgurl;

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across calls, so the views found later and the adapter stay
        // attached to the same hierarchy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_friends, null);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFail(int requestCode, int resultCode, String result) {
        // Any failure only hides the spinner. The list keeps whatever it showed before.
        cancelLoading();
    }

    private List<OrderMemberListRes> bean = new ArrayList<>();

    @Override
    public void onSucess(int requestCode, int resultCode, String result) {
        // Request codes tell the two calls apart: 1 is the member list from getData and 23 is the
        // invitation sent by getFriends.
        if (requestCode == 1) {
            System.out.println("邀请好友=======================" + result);
            CollectionResultOfOrderMemberListRes bean = JSON.parseObject(result, CollectionResultOfOrderMemberListRes.class);
            if (bean != null && bean.getResultCode() == 0) {

                // An empty member list is shown as a toast, and no adapter is installed, so typing
                // filters nothing.
                if (bean.getDatas().size() > 0) {
                    datas = bean.getDatas();
                    imgurl = bean.getResultDate1();
                    setData(bean.getResultDate1());
                    cancelLoading();
                } else {
                    cancelLoading();
                    Toast.makeText(getContext(), "暂无好友", Toast.LENGTH_SHORT).show();
                }
            } else {
                cancelLoading();
                if (bean != null) {
                    Toast.makeText(getContext(), "" + bean.getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == 23) {
            System.out.println("邀请好友22222=======================" + result);
            ObjectResultOfOrderAddRes_2 bean = JSON.parseObject(result, ObjectResultOfOrderAddRes_2.class);
            // On success the host activity receives result code 35 with an empty intent and is
            // closed, so the caller can detect that invitations were sent.
            if (bean.getResultCode() == 0) {
                cancelLoading();
                Intent intent = new Intent();
                getActivity().setResult(35, intent);
                getActivity().finish();
            } else {
                cancelLoading();
                Toast.makeText(getContext(), "" + bean.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        // Loading starts here; the list is empty until request 1 succeeds.
        getData();
    }

    private String friends = "";

    @Override
    public void setListener() {
        // These views come from findViewById, which must have run before this method, or the
        // listener calls would dereference null.
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFriends();
            }
        });

        btn_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search works on the rows now shown, so after filtering it only looks inside the
                // filtered subset.
                if (datas != null && datas.size() > 0) {
                    if (TextUtils.isEmpty(add_edit.getText().toString().trim())) {
                        Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        showLoading("");
                        search(add_edit.getText().toString().trim());
                    }
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        add_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (adapter1 != null) {
                    // Filtering runs off the UI thread and publishes later, so the list can lag a
                    // keystroke behind the text.
                    adapter1.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getFriends() {
        friends = "";
        // all the friends, not only the rows that the filter shows
        List<OrderMemberListRes> datas = adapter1 != null && adapter1.cachedDatas != null ? adapter1.cachedDatas : this.datas;
        for (int i = 0; datas != null && i < datas.size(); i++) {
            // setData has set every flag to "true" or "false" before any row can be checked, so
            // equals is called on a non-null value.
            if ((datas.get(i).getIsTrue()).equals("true")) {
                // 选中状态
                friends = friends + datas.get(i).getID()+";";
                System.out.println("friendsfriendsfriends=======================" + datas.get(i).getRemark());
            }
        }
        System.out.println("friendsfriendsfriends22222222=======================" + friends);
        if (friends != null && !TextUtils.isEmpty(friends)) {
            shujuAdd = new OrderAdd_2();
            shujuAdd.setBusinessinfoid(NewInvitationActivity.shopid);
            shujuAdd.setId(NewInvitationActivity.oid);
            shujuAdd.setMemberid(friends);

            HttpRequest.intance().setObject(shujuAdd);
            // The shop and order IDs come from static fields of NewInvitationActivity, so that
            // activity must have set them before this runs.
            HttpRequest.intance().getRequest(getActivity(), HTTP.OBJECT, 23, "http://203.0.113.10:8081/api/Order2/Add", this);

            showLoading("");
        } else {
            Toast.makeText(getContext(), "请先选择好友", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Scrolls to the first shown row whose remark or phone contains the text, matched
     * case-sensitively, unlike the filter. Searching "138" in phones 1370 and 1385 moves to the
     * second row.
     */
    private void search(String add_edit) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getRemark().contains(add_edit) || datas.get(i).getPhone().contains(add_edit)) {
//搜搜到
                invitation_list.setSelection(i);
                cancelLoading();
                return;
            }
        }
        Toast.makeText(getContext(), "未搜索到该联系人", Toast.LENGTH_SHORT).show();
        cancelLoading();
    }

    private int pageIndex = 1;

    private void getData() {
        showLoading("");
        HttpRequest.intance().setParameter("orderId", NewInvitationActivity.oid);
        HttpRequest.intance().setParameter("pageIndex", pageIndex + "");
        // A single page of up to 1000 members is requested; pageIndex never changes, so members
        // beyond that count are not loaded.
        HttpRequest.intance().setParameter("pageCount", "1000");
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 1, "http://203.0.113.10:8081/api/Order/OrderMemberList", this);
    }

    private HashMap<Integer, Boolean> tempMap;

    private void setData(String imgurl) {
        // Resets every selection flag so getView and getFriends can compare against "true" safely,
        // then installs a fresh adapter whose cachedDatas is still empty.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setIsTrue("false");
        }
        adapter1 = new FriendsAdapter();
        invitation_list.setAdapter(adapter1);
    }

    /**
     * Serves rows from the fragment's datas field, which its filter replaces, rather than from a
     * list of its own.
     */
    class FriendsAdapter extends BaseAdapter implements Filterable {
        private final Object lock = new Object();
        /**
         * Snapshot of the full list taken on the first filter run and reused by all later runs, so
         * clearing the search text restores every row.
         */
        private ArrayList<OrderMemberListRes> cachedDatas;
        private FriendsFilter filter;

        @Override
        public int getCount() {
            return datas != null && datas.size() > 0 ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.mail_list_item2, null);
                holder = new ViewHolder();
                holder.nickName = (TextView) convertView.findViewById(R.id.mail_nick_name);
                holder.phone = (TextView) convertView.findViewById(R.id.mail_nick_number);
                holder.headImage = (CircleImageView) convertView.findViewById(R.id.mail_head_img);
                holder.check = (CheckBox) convertView.findViewById(R.id.choose_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced before setChecked so that, when a recycled row is rebound,
            // the old listener cannot write the new state into the member at the row's previous
            // position.
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // 设置对应position的为true
                        datas.get(position).setIsTrue("true");
                    } else {
                        datas.get(position).setIsTrue("false");
                    }
                }
            });
            // The checkbox state comes from the member's flag, not from the recycled view, so
            // checks survive scrolling.
            if (datas.get(position).getIsTrue().equals("true")) {
                holder.check.setChecked(true);
            } else {
                holder.check.setChecked(false);
            }
            holder.nickName.setText(datas.get(position).getRemark());
            holder.phone.setText(datas.get(position).getPhone());

            // If the URL fails to load, the default avatar resource is shown instead.
            Glide.with(getContext())
                    .load(imgurl + datas.get(position).getImageSmall())
                    .error(R.mipmap.touxiang)
                    .into(holder.headImage);
            return convertView;
        }

        class ViewHolder {
            TextView nickName;
            TextView phone;
            CheckBox check;
            CircleImageView headImage;
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new FriendsFilter();
            }
            return filter;
        }

        private class FriendsFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // 原始的所有数据
                if (cachedDatas == null) {
                    synchronized (lock) {
                        cachedDatas = new ArrayList<OrderMemberListRes>(datas);
                    }
                }
                if (constraint == null || constraint.length() == 0) {
                    ArrayList<OrderMemberListRes> list = null;
                    synchronized (lock) {
                        list = new ArrayList<OrderMemberListRes>(cachedDatas);
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                } else {
                    // Matching is case-insensitive on remark and phone: "li" keeps a remark "Li
                    // Ming" because the lowercased remark starts with it, and "13" keeps a phone
                    // starting with 13.
                    String filterString = constraint.toString().toLowerCase();
                    ArrayList<OrderMemberListRes> values = null;
                    synchronized (lock) {
                        values = new ArrayList<OrderMemberListRes>(cachedDatas);
                    }
                    int count = values.size();
                    ArrayList<OrderMemberListRes> results = new ArrayList<OrderMemberListRes>();
                    for (int i = 0; i < count; i++) {
                        OrderMemberListRes contact = values.get(i);
                        String remark = contact.getRemark().toString().toLowerCase();
                        String phone = contact.getPhone().toString().toLowerCase();
                        if (remark.startsWith(filterString) ||
                                phone.startsWith(filterString) ||
                                remark.indexOf(filterString.toString()) != -1) {
                            results.add(contact);
                        } else {
                            // A remark can also match through any space-separated word that starts
                            // with the text.
                            String[] remarkWords = remark.split(" ");
                            for (String word : remarkWords) {
                                if (word.startsWith(filterString)) {
                                    results.add(contact);
                                    break;
                                }
                            }
                        }
                    }

                    filterResults.values = results;
                    filterResults.count = results.size();

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; replacing datas here changes what getCount, getView and
                // search see.
                datas = (List<OrderMemberListRes>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // An empty result invalidates the list instead of only refreshing it.
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    @Override
    public void findViewById() {
        // All lookups use the cached root from loaclContentView, so that method must have run
        // first.
        invitation_list = (ListView) view.findViewById(R.id.invitation_list);
        wancheng = (TextView) view.findViewById(R.id.wancheng);
        add_edit = (EditText) view.findViewById(R.id.add_edit);
        btn_sousuo = (TextView) view.findViewById(R.id.btn_sousuo);
    }
}
