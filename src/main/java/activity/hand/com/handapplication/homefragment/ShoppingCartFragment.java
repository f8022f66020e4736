/*
 * Shows the stored member's orders in a list and a grid of recommended entries, and opens external
 * map apps for a chosen order. The list has a header of status buttons, an empty-state image and a
 * footer link. Two requests feed the screen: request id 0 returns orders and request id 5 returns
 * recommendations. Both answers arrive in onSucess, which routes them by id and rebuilds the
 * matching adapter. A top pull-to-refresh and two local broadcast actions re-run getData. An
 * adapter callback stores the tapped order in mapOrder and opens a popup whose rows start map apps
 * with that order's coordinates; onClick serves both the header buttons and the popup rows.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.adapter.CartGridViewAdapter;
import activity.hand.com.handapplication.adapter.GouWuCheAdapter;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderListRes_2;
import activity.hand.com.handapplication.bean.OrderListRes_2;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.bean.RecommendBean;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.AppUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.newact.NewOrderDetailsActivity;
import activity.hand.com.handapplication.newact.ScanDetailsActivity;
import activity.hand.com.handapplication.ui.MyGridView;
import activity.hand.com.handapplication.utils.NetworkUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.net.URISyntaxException;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements OnRequestListener, View.OnClickListener {


    /**
     * Root layout, inflated once in loaclContentView and reused afterwards; findViewById reads
     * every widget from it, and showPop anchors the popup to it.
     */
    private View view;
    /**
     * headView holds the status buttons and the empty-state image wudingdan; headView2 is the list
     * footer that holds order_more.
     */
    private View headView, headView2;
    private ListView listView;
    private MyGridView cart_grid;
    /**
     * Recommendations from the latest request-5 response, handed to initRv.
     */
    private List<Recommend> lists;
    /**
     * Replaced on every setList or setListnull call; the list's item listener reads its count to
     * tell card rows from the footer.
     */
    private GouWuCheAdapter rvAdapter;
    private CartGridViewAdapter gridViewAdapter;
    private TextView quanbu, daifukuan, daijiucan, daipingjia, daitijiao, order_more;
    /**
     * A new popup is built on each showPop call; the pop_layout branch of onClick dismisses the
     * most recent one.
     */
    private PopupWindow pop;
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Both managers are assigned only on the network branch of processLogic, which is why
     * onDestroy checks them for null.
     */
    LocalBroadcastManager broadcastManager;
    LocalBroadcastManager broadcastManager2;
    /**
     * The order whose card raised the adapter callback; the three map rows read coordinates from
     * it, so it has to be set before showPop runs.
     */
    private OrderListRes_2 mapOrder;
    private ImageView wudingdan;

    @Override
    public void findViewById() {
        // Reads from view, so loaclContentView must already have set it.
        listView = (ListView) view.findViewById(R.id.card_list);
        cart_grid = (MyGridView) view.findViewById(R.id.cart_grid);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.cart_view);
        headView = View.inflate(getContext(), R.layout.shopping_head, null);
        daitijiao = (TextView) headView.findViewById(R.id.daitijiao);
        daijiucan = (TextView) headView.findViewById(R.id.daijiucan);
        quanbu = (TextView) headView.findViewById(R.id.quanbu);
        daipingjia = (TextView) headView.findViewById(R.id.daipingjia);
        wudingdan = (ImageView) headView.findViewById(R.id.wudingdan);
        daifukuan = (TextView) headView.findViewById(R.id.daifukuan);
        headView2 = View.inflate(getContext(), R.layout.shopping_head2, null);
        order_more = (TextView) headView2.findViewById(R.id.order_more);
        // From here on, every adapter set on this list is shifted by the header: the header is
        // position 0 and the first card is position 1.
        listView.addHeaderView(headView);
        listView.addFooterView(headView2);
        listView.smoothScrollToPosition(0);
        listView.setFocusable(false);
        cart_grid.setFocusable(false);
    }


    @Override
    public void setListener() {
        quanbu.setOnClickListener(this);
        daipingjia.setOnClickListener(this);
        daifukuan.setOnClickListener(this);
        daijiucan.setOnClickListener(this);
        daitijiao.setOnClickListener(this);
        order_more.setOnClickListener(this);
        // Only a pull from the top reloads orders; a bottom pull sends no request.
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getData();

                }
            }
        });


    }

    @Override
    public void processLogic() {
        // Without a network only a toast is shown: no receivers are registered and no requests are
        // sent, and no adapter is set, so the list keeps just its header and footer.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {

            Toast.makeText(getActivity(), "当前无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            // Receivers are registered first, then recommendations are requested, then setView may
            // request orders, and setListnull installs an empty adapter that stays until an order
            // response reaches setList.
            receiveAdDownload();
            receiveAdDownload2();
            getTuijianData();
            setView();
            setListnull();
        }


    }

    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once; on later calls it is detached from its old parent first,
        // because a view that still has a parent cannot be attached again.
        if (view == null) view = inflater.inflate(R.layout.fragment_shopping_cart, null);
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) p.removeView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // When getMemberInfo2 returns null every click is ignored, the popup rows included.
        if (SPUtils.getMemberInfo2() != null) {
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
            // The tag extras are quanbu 0, daitijiao 1, daijiucan 2, daifukuan 3 and daipingjia 4;
            // order_more also sends 0, the same as quanbu.
            switch (view.getId()) {

                case R.id.quanbu:
                    intent.putExtra("tag", 0);
                    startActivity(intent);
                    break;
                case R.id.daitijiao:
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                    break;
                case R.id.daijiucan:
                    intent.putExtra("tag", 2);
                    startActivity(intent);
                    break;
                case R.id.daifukuan:
                    intent.putExtra("tag", 3);
                    startActivity(intent);
                    break;
                case R.id.daipingjia:
                    intent.putExtra("tag", 4);
                    startActivity(intent);
                    break;
                case R.id.order_more:
                    intent.putExtra("tag", 0);
                    startActivity(intent);
                    break;
                // The popup row ids are handled here too, because showPop registers this fragment
                // as their listener.
                case R.id.pop_layout:
                    pop.dismiss();
                    break;
                case R.id.take_phono_layout:
                    // take_phono_layout goes to tiaozhuan, choose_phono_layout to openGaoDeMap and
                    // cancel_layout to tengxunMap; none of the three dismisses the popup.
                    tiaozhuan(mapOrder);

                    break;
                case R.id.choose_phono_layout:
                    openGaoDeMap(mapOrder);
                    break;
                case R.id.cancel_layout:
                    tengxunMap(mapOrder);

                    break;
            }
        }
    }

    @Override
    public void onFail(int requestId, int statusCode, String error) {
        // A failure only stops the spinner and leaves the list and the grid as they were.
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getTuijianData() {
        // The parameters are set through HttpRequest.intance() before getRequest; id 5 routes the
        // answer to the recommendation branch of onSucess.
        HttpRequest.intance().setParameter("m", "0");
        HttpRequest.intance().setParameter("isbefore", String.valueOf(0));
        HttpRequest.intance().setParameter("count", "20");
        System.out.println("77777777777777777"+SPUtils.getString("lontitude",""));
        System.out.println("7777777777777777788888888888"+SPUtils.getString("latitude",""));

        // Both stored strings must be non-empty to be sent; if either is empty a toast is shown
        // and fixed fallback coordinates are sent instead.
        if (!SPUtils.getString("lontitude","").isEmpty()&&!SPUtils.getString("latitude","").isEmpty()){
            HttpRequest.intance().setParameter("longitude", SPUtils.getString("lontitude",""));
            HttpRequest.intance().setParameter("latitude", SPUtils.getString("latitude",""));
        }else {
            Toast.makeText(getContext(),"定位失败",Toast.LENGTH_SHORT).show();
            HttpRequest.intance().setParameter("longitude", "119.203046");
            HttpRequest.intance().setParameter("latitude", "36.711167");
        }
        HttpRequest.intance().setParameter("order", "kikGGVB982A");
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 5, "http://203.0.113.10:8081/api/Recommend/TuiJianBusiness?", this);
    }

    private void getData() {
        // An empty status and a pageSize of "0" are sent as they are; id 0 routes the answer to
        // the order branch of onSucess.
        HttpRequest.intance().setParameter("status", "");
        HttpRequest.intance().setParameter("pageSize", "0");
        HttpRequest.intance().getRequest(getActivity(), HTTP.GET, 0, "http://203.0.113.10:8081/api/Order2/OrderList", this);
    }

    @Override
    public void onSucess(int requestId, int statusCode, String data) {
        // Id 0 is parsed as orders, and any other id only stops the spinner; for id 5 that else
        // branch runs and then the recommendation block below runs as well.
        if (requestId == 0) {
            System.out.println("gouwuche==================================" + data);
            CollectionResultOfOrderListRes_2 res = JSON.parseObject(data, CollectionResultOfOrderListRes_2.class);
            // Worked cases: code 0 with 3 orders shows the list and order_more (3 > 2), hides
            // wudingdan and calls setList; code 0 with 0 orders, or a non-zero code, shows
            // wudingdan and sets the empty adapter.
            if (res.getResultCode()==0 &&res.getDatas() != null) {
                swipyRefreshLayout.setRefreshing(false);
                if (res.getDatas().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    if (res.getDatas().size() > 2) {
                        // This method only ever shows order_more; setView is the only place that
                        // hides it.
                        order_more.setVisibility(View.VISIBLE);

                    }
                    wudingdan.setVisibility(View.GONE);
                    // ResultDate1 of the response becomes the adapter's title.
                    setList(res.getDatas(), res.getResultDate1());
                } else {
                    wudingdan.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    setListnull();
                }


            } else {
                swipyRefreshLayout.setRefreshing(false);
                listView.setVisibility(View.VISIBLE);
               wudingdan.setVisibility(View.VISIBLE);
                setListnull();
            }

        } else {
            swipyRefreshLayout.setRefreshing(false);
        }
        if (requestId == 5) {
            RecommendBean res = JSON.parseObject(data, RecommendBean.class);
            if (res != null && res.getResultCode() == 0) {
                // ResultDate1 is both stored under "ADAVIS" and used as the grid title.
                SPUtils.setString(getContext(), "ADAVIS", res.getResultDate1());
                lists = res.getDatas();
                initRv(res.getResultDate1(), lists);

            }

        }
    }

    private void initRv(final String title, final List<Recommend> recommends) {
        // Each response builds a new adapter, so the grid shows only the latest recommendations.
        gridViewAdapter = new CartGridViewAdapter(getContext(), recommends, title);
        cart_grid.setAdapter(gridViewAdapter);
        cart_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With member info stored, a global broadcast is sent before the detail screen
                // opens; because it goes through Activity.sendBroadcast, receivers registered on a
                // LocalBroadcastManager do not get it.
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.bingding.jpush");
                    getActivity().sendBroadcast(intent);
                }
                Intent intent = new Intent(getActivity(), NewDCActivity.class);
                // The grid has no header, so position i indexes recommends directly.
                intent.putExtra("shopid", recommends.get(i).getId());
                intent.putExtra("tag", "tuijian");
                startActivity(intent);

            }
        });

    }

    private void setList(final List<OrderListRes_2> orders, final String title) {
        // The adapter reports a position as an Object, which is cast to Integer; any other type
        // would throw ClassCastException.
        rvAdapter = new GouWuCheAdapter(getContext(), title, orders, new BaseCallback() {
            @Override
            public void processData(Object position, int type) {
                onItemSelected((Integer) position, type);
            }

            public void onItemSelected(Integer index, int type) {
                // The order is stored before the popup opens so that its rows act on this order.
                ShoppingCartFragment.this.mapOrder = orders.get(index);
                showPop();

            }


        });
        listView.setAdapter(rvAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // row 0 is the header and the row after the adapter's cards is the footer
                if (i != 0 && i <= rvAdapter.getCount()) {
                    // Worked example: a tap on row i=1 reads orders.get(0); an orderType of "1"
                    // opens NewOrderDetailsActivity and any other value opens ScanDetailsActivity,
                    // both with the order ID as "oid".
                    if (orders.get(i - 1).getOrderType().equals("1")) {
                        Intent intent = new Intent(getActivity(), NewOrderDetailsActivity.class);
                        intent.putExtra("oid", orders.get(i - 1).getID());
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(getActivity(), ScanDetailsActivity.class);
                        intent.putExtra("oid", orders.get(i - 1).getID());
                        startActivity(intent);
                    }


                }

            }
        });


    }

    private void setListnull() {
        // An adapter built from the context alone holds no orders; it is used both for the empty
        // state and for the error state.
        rvAdapter = new GouWuCheAdapter(getContext());
        listView.setAdapter(rvAdapter);
    }
    private void setView() {
        // With no stored member, no order request is sent; the empty image is shown and order_more
        // is hidden.
        if (SPUtils.getMemberInfo2() != null) {
            getData();
        } else {
            wudingdan.setVisibility(View.VISIBLE);
            order_more.setVisibility(View.GONE);
        }
    }

    /**
     * One receiver serves both actions: any matching broadcast reloads the orders, and the
     * intent's extras are ignored.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();

        }
    };


    //注册监听广播
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        // Actions match exactly, including the capitalised "Android" prefix, so senders must use
        // the same string on the local manager.
        filter.addAction("Android.intent.action.Main");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, filter);
    }

    private void receiveAdDownload2() {
        broadcastManager2 = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("Android.NEWDCPRICE");
        broadcastManager2.registerReceiver(mAdDownLoadReceiver, filter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // receivers are only registered when a network was available at start
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
        }
        if (broadcastManager2 != null) {
            broadcastManager2.unregisterReceiver(mAdDownLoadReceiver);
        }
    }


    private void showPop() {
        // The inflated layout supplies the rows whose ids onClick switches on.
        View parent = getActivity().getLayoutInflater().inflate(R.layout.ditu_item_pop, null);
        RelativeLayout layout = (RelativeLayout) parent.findViewById(R.id.pop_layout);
        RelativeLayout layout1 = (RelativeLayout) parent.findViewById(R.id.btn_layout);
        RelativeLayout layout2 = (RelativeLayout) parent.findViewById(R.id.cancel_layout);
        RelativeLayout layout3 = (RelativeLayout) parent.findViewById(R.id.take_phono_layout);
        RelativeLayout layout4 = (RelativeLayout) parent.findViewById(R.id.choose_phono_layout);
        pop = new PopupWindow(getContext());
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets the outside-touch setting dismiss the popup on older
        // platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(parent);
        // Only btn_layout slides in; the dimmed pop_layout area appears without animation.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in);
        layout1.startAnimation(animation);
        // Shown full width at the bottom of this fragment's root view.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The listeners are attached after the popup is shown; each row tap passes through onClick
        // and its member-info check.
        layout.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
    }

//判断是否安装高德地图
    private void openGaoDeMap(OrderListRes_2 res) {
        // This handler uses getLatitude3/getLongitude3, while the other two use the "2" pair and
        // the unsuffixed pair; if either value is null, a toast is shown and nothing is launched.
        if (res.getLongitude3() != null
                && res.getLatitude3() != null) {
            // The target package must be installed, as checked by AppUtils.isAvilible, before the
            // URI is built.
            if (AppUtils.isAvilible(getActivity(), "com.autonavi.minimap")) {
                Intent intent = null;
                try {
                    // Intent.getIntent turns the URI string into an intent; the business name and
                    // coordinates are concatenated into the query as they are.
                    intent = Intent.getIntent("androidamap://viewMap?sourceApplication=厦门通"
                            + "&poiname=" + res.getBusinessName()
                            + "&lat=" + res.getLatitude3()
                            + "&lon=" + res.getLongitude3()
                            + "&dev=0");
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "请选择其他地图导航", Toast.LENGTH_LONG).show();
        }
    }

    //判断是否安装腾讯地图
    private void tengxunMap(OrderListRes_2 res) {
        // Coordinates come from the "2" pair and are written into tocoord as latitude, then
        // longitude.
        if (res.getLongitude2() != null
                && res.getLatitude2() != null) {
            if (AppUtils.isAvilible(getActivity(), "com.tencent.map")) {
                Intent in1 = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=&"
                        + "fromcoord=&to=" + res.getBusinessName()
                        + "&tocoord=" + res.getLatitude2() + "," + res.getLongitude2()));
                startActivity(in1);
            } else {
                Toast.makeText(getActivity(), "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "请选择其他地图导航", Toast.LENGTH_LONG).show();
        }
    }

    //判断是否安装百度地图,如果未安装进入应用商城
    private void tiaozhuan(OrderListRes_2 res) {

        System.out.println(res.getLongitude() + "shop_detashangchuan==========================onFail" + res.getLatitude());
        if (res.getLongitude() != null
                && res.getLatitude() != null) {
            // If the package is missing, a toast is shown and a market details page for that
            // package is opened.
            if (AppUtils.isAvilible(getContext(), "com.baidu.BaiduMap")) {

                Intent intent = new Intent();
                // The location is written as latitude, then longitude, and the business name fills
                // both title and content.
                intent.setData(Uri.parse("baidumap://map/marker?location="
                        + res.getLatitude() + "," + res.getLongitude() + "&title=" + res.getBusinessName() + "&content=" + res.getBusinessName() + "&traffic=on"));
                startActivity(intent); //启动调用
            } else {
                Toast.makeText(getContext(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        } else {
            Toast.makeText(getActivity(), "请选择其他地图导航", Toast.LENGTH_LONG).show();
        }


    }
}
