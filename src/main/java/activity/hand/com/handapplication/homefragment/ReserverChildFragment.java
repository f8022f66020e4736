/*
 * Child page that lists one commodity category horizontally inside a reservation screen.
 * newInstance puts its data into the argument bundle, and onCreate reads it back and registers a
 * local receiver for "Android.reduce". ShopAdapter item and price callbacks become local
 * "Android.PRICE" broadcasts carrying a commodity or an image URL. Incoming "Android.reduce"
 * broadcasts adjust the ordercount of the matching commodity in datas. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.CommodityInfo;
import activity.hand.com.handapplication.bean.ViewCommodityType;
import activity.hand.com.handapplication.bean.foodPick;
import activity.hand.com.handapplication.ui.discretescrollview.ShopAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

public class ReserverChildFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView;
    /**
     * The category whose commodity list the adapter shows and the receiver updates.
     */
    private ViewCommodityType datas;
    private List<foodPick> commditList;
    private int position;
    private ShopAdapter adapter;
    private String resultDate2;
    /**
     * Passed unchanged to ShopAdapter along with resultDate2.
     */
    private String t;
    private String product,isjia;




    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_reserver_child, null);
        }
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }


    /**
     * commodityInfos2 is cast to Serializable, so the list object passed in must implement it at
     * runtime. Otherwise the cast throws ClassCastException.
     */
    public static ReserverChildFragment newInstance(ViewCommodityType datas, int position, String resultDate2, String t, List<foodPick> commodityInfos2) {
        Bundle args = new Bundle();
        args.putSerializable("datas", datas);
        args.putInt("position", position);
        args.putString("resultDate2", resultDate2);
        args.putString("t", t);
        args.putSerializable("commditList", (Serializable) commodityInfos2);
        ReserverChildFragment fragment = new ReserverChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a non-null argument bundle, as set by newInstance.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        datas = (ViewCommodityType) bundle.getSerializable("datas");
        commditList = (List<foodPick>) bundle.getSerializable("commditList");
        t = bundle.getString("t");
        resultDate2 = bundle.getString("resultDate2");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed before the receiver is registered, so datas is set before any
        // broadcast can arrive.
        parseArguments();
        receiveAdDownload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void processLogic() {
        if (position == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // The callback's tag picks the broadcast: 1 sends "reduce", 2 sends "add" and any
            // other value sends "addcomm". Each one carries the CommodityInfo under "itemimg".
            adapter = new ShopAdapter(getContext(), commditList, t, resultDate2, datas.getCommodityinfos(), new BaseCallback() {
                @Override
                public void processData(Object data, int tag) {
                    sendPriceChange((CommodityInfo) data, tag);
                }

                public void sendPriceChange(CommodityInfo data, int tag) {
                    if (tag == 1) {
                        Intent intent = new Intent("Android.PRICE");
                        intent.putExtra("itemimg", data);
                        intent.putExtra("itemprice", "reduce");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    } else if (tag == 2) {
                        Intent intent = new Intent("Android.PRICE");
                        intent.putExtra("itemimg", data);
                        intent.putExtra("itemprice", "add");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent("Android.PRICE");
                        intent.putExtra("itemimg", data);
                        intent.putExtra("itemprice", "addcomm");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setmOnItemClickLitener(new ShopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int p) {
                    // A tap broadcasts the image URL of the commodity at index p in datas, flagged
                    // by the "bigImage" extra.
                    Intent intent = new Intent("Android.PRICE");
                    intent.putExtra("bigImage", "bigImage");
                    intent.putExtra("bigImageurl", datas.getCommodityinfos().get(p).getCommondityimage());
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }
    }

    @Override
    public void findViewById() {
        recyclerView = view.findViewById(R.id.picker);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Commodities scroll horizontally in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds 25 px around each item except on top; see SpacesItemDecoration.
        recyclerView.addItemDecoration(new SpacesItemDecoration(25));

    }

    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Acts only when a "product" extra is present, and stops at the first commodity whose id
     * matches it. When isjia is "jia", ordercount drops by one and the list is redrawn. Any other
     * value adds one without a redraw. For example, ordercount 3 with "jia" becomes 2.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("product") != null) {
                product = intent.getStringExtra("product");
                isjia=intent.getStringExtra("isjia");
                for (int i = 0; i < datas.getCommodityinfos().size(); i++) {
                    if (datas.getCommodityinfos().get(i).getId().equals(intent.getStringExtra("product"))) {
                        if(isjia.equals("jia")){
                            datas.getCommodityinfos().get(i).setOrdercount(datas.getCommodityinfos().get(i).getOrdercount() - 1);
                            adapter.notifyDataSetChanged();
                        }else{
                            datas.getCommodityinfos().get(i).setOrdercount(datas.getCommodityinfos().get(i).getOrdercount() + 1);
                        }
                        return;
                    }
                }
            }
        }
    };
    LocalBroadcastManager broadcastManager;
    LocalBroadcastManager broadcastManager2;

    /**
     * The receiver is registered on the local broadcast manager for the single action
     * "Android.reduce".
     */
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Android.reduce");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate, so the receiver stops getting broadcasts
        // once the fragment is destroyed.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);

    }

    /**
     * Gives each item space on the left, right and bottom and none on top. Neighbours touch
     * margins, so with 25 the gap between two items is 50 px.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = 0;
        }
    }
}
