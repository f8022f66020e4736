/*
 * Shows the orders of one category, chosen by a position into a category list passed as fragment
 * arguments, and lets the user open, delete or navigate to an order. onCreate reads the category's
 * status id, and processLogic registers a local broadcast receiver and requests the order list.
 * Each later "Android.NEWDCPRICE" broadcast requests the list again. Server replies arrive in
 * onSucess, which branches on the request type: 0 rebuilds the list and its row listeners, and 32
 * confirms a deletion. An adapter callback stores the chosen order in mapOrder and opens a bottom
 * popup whose buttons hand that order to external map apps.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.MyOrderAdapter;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderListRes_2;
import activity.hand.com.handapplication.bean.OrderCateBean;
import activity.hand.com.handapplication.bean.OrderListRes_2;
import activity.hand.com.handapplication.bean.ResultViewOrderInfo;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.AppUtils;
import activity.hand.com.handapplication.newact.NewOrderDetailsActivity;
import activity.hand.com.handapplication.newact.ScanDetailsActivity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.List;

/**
 * 首页订单的 碎片
 */

public class OrderFragment extends BaseFragment implements OnRequestListener,View.OnClickListener{

    private View view;
    private int pos;//接收左边条目的position
    private List<OrderCateBean> zoneList;
    /**
     * Latest order list from a type 0 reply; a confirmed deletion removes its entry by
     * Deleteposition and then refreshes the adapter.
     */
    private List<OrderListRes_2> datas;
    private int pageIndex=1;
    private ListView order_rv;
    private MyOrderAdapter adapter;
    private PopupWindow pop;
    /**
     * Id of the category at pos, sent as the "status" request parameter.
     */
    private String statusId;
    LocalBroadcastManager broadcastManager;
    private ResultViewOrderInfo bean;
    private ImageView wudingdan;
    /**
     * Row index of the order whose delete request is pending, read when the type 32 reply arrives;
     * only the latest long-press deletion is tracked.
     */
    private int Deleteposition;


    /**
     * The list is cast to Serializable, so callers must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static OrderFragment newInstance(int position, List<OrderCateBean> data){
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("datas", (Serializable) data);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    /***
     * 接收传递过来的参数
     */
    private void parseArguments(){
        // Needs the bundle from newInstance; position must be a valid index, e.g. position 2 with
        // three categories takes the third category's id.
        Bundle bundle = getArguments();
        pos=bundle.getInt("position");
        zoneList = (List<OrderCateBean>) bundle.getSerializable("datas");
        statusId = zoneList.get(pos).getId();
    }

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        // Inflates only once, so the same view and its list survive repeated view creation.
        if(view==null){
            view=inflater.inflate(R.layout.fragment_order, null);
        }
        // A view that still has a parent cannot be returned again, so it is detached from the old
        // container first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so statusId is set before the view exists and before any request is
        // made.
        parseArguments();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void findViewById() {
        // Looks up in the cached view, so loaclContentView must already have run.
        order_rv = (ListView) view.findViewById(R.id.order_rv);
        wudingdan = (ImageView) view.findViewById(R.id.wudingdan);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {
        // The receiver is registered before the first request, and onDestroy unregisters it, which
        // relies on this having run.
        receiveAdDownload();
        getData();
    }

    private  void receiveAdDownload(){
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Android.NEWDCPRICE");
        broadcastManager.registerReceiver(mAdDownLoadReceiver,intentFilter);
    }
    /**
     * Each broadcast with the registered action reloads the list; the "tag" extra is only printed.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("orderfragment============"+intent.getStringExtra("tag"));
            getData();
        }
    };

    private void getData() {
        System.out.println("11111statusstatusstatusstatus==="+getActivity());
        System.out.println("22222statusstatusstatusstatus===");
        // Parameters go onto the shared HttpRequest instance before the GET, whose reply comes
        // back to onSucess as type 0.
        HttpRequest.intance().setParameter("status",statusId);
        HttpRequest.intance().setParameter("pageSize","0");
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 0, "http://203.0.113.10:8081/api/Order2/OrderList", OrderFragment.this);
    }

    private void getData2() {
        HttpRequest.intance().setParameter("status","");
        HttpRequest.intance().setParameter("pageIndex",""+pageIndex);
        HttpRequest.intance().setParameter("pageCount", "10");
        HttpRequest.intance().getRequest(getActivity(), HTTP.GET, 1, "http://203.0.113.10:8081/api/Order/OrderlistAll", this);
    }

    private void setList(final int fragmentPos,final List<OrderListRes_2> orders, String s){
        System.out.println("44444444statusstatusstatusstatus===");
        // A new adapter is built on every reload; the callback's processData casts position to
        // Integer, so the adapter must pass an index into orders.
        adapter = new MyOrderAdapter(getContext(), s,orders, new BaseCallback() {
            public void openPop(Integer extra, int pos) {
                // Stores the selected order for onClick, which passes it to whichever map method
                // the user picks.
                mapOrder = orders.get(extra);
                showPop();
            }

            @Override
            public void processData(Object position, int type) {
                openPop((Integer)position, type);
            }
        });
        order_rv.setAdapter(adapter);
        order_rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order type "1" opens NewOrderDetailsActivity and any other value opens
                // ScanDetailsActivity; both receive the order ID as "oid".
                if(orders.get(position).getOrderType().equals("1")){
                    Intent intent = new Intent(getActivity(), NewOrderDetailsActivity.class);
                    intent.putExtra("oid",orders.get(position).getID());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ScanDetailsActivity.class);
                    intent.putExtra("oid",orders.get(position).getID());
                    startActivity(intent);
                }
            }
        });
        order_rv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press asks for confirmation before any request is sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("是否删除该订单").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.out.println("pppppppppppppp==="+position+"lllllll===="+orders.size());
                            // String.valueOf makes the check independent of the status type; e.g.
                            // a status of -2 becomes "-2" and may be deleted, while "0" only shows
                            // a toast.
                            String ppaymentstatus = String.valueOf(orders.get(position).getPaymentstatus());
                            if (ppaymentstatus.equals("-1")||ppaymentstatus.equals("-2")){
                                // The index is saved before the request, because the reply carries
                                // no position.
                                Deleteposition = position;
                                deleteOrder(orders.get(position).getID());
                            }else {
                                Toast.makeText(getContext(), "该订单无法删除", Toast.LENGTH_LONG).show();
                            }

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    });
                builder.create().show();
                // Returning true consumes the long press, so the item click does not also open the
                // details screen.
                return true;
            }
        });

    }

    private void deleteOrder(String id) {
        // The loading indicator is closed by either branch of the type 32 reply or by onFail.
        showLoading("");
        // The order id goes into the orderIds query parameter; 32 tags the reply for onSucess.
        HttpRequest.intance().getRequest(getActivity(), HTTP.OBJECT, 32, "http://203.0.113.10:8081/api/Order2/Delete"+"?orderIds="+id,OrderFragment.this);
    }

    @Override
    public void onSucess(int typeId, int requestId, String resultInfo) {
        if (typeId==0){
            System.out.println("dingdandingdan11================================="+resultInfo);
            CollectionResultOfOrderListRes_2 collectionResultOfOrderListRes_2 =  JSON.parseObject(resultInfo,CollectionResultOfOrderListRes_2.class);
            // Needs both a zero result code and a non-null list; otherwise the server message is
            // shown and the old rows stay.
            if (collectionResultOfOrderListRes_2.getResultCode()==0 && collectionResultOfOrderListRes_2.getDatas()!=null){
                datas = collectionResultOfOrderListRes_2.getDatas();
                // An empty list still goes to setList so earlier rows are replaced, and the
                // empty-state image is shown instead.
                if( datas.size()>0  && datas!=null){
                    wudingdan.setVisibility(View.GONE);
                    setList(pos,collectionResultOfOrderListRes_2.getDatas(),collectionResultOfOrderListRes_2.getResultDate1());
                }else {
                    setList(pos,datas,collectionResultOfOrderListRes_2.getResultDate1());
                    wudingdan.setVisibility(View.VISIBLE);
                }
            }
            else {
                cancelLoading();
                Toast.makeText(getContext(),""+collectionResultOfOrderListRes_2.getResultMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        if(typeId ==1){
            // Type 1 replies are only parsed into bean.
            bean = JSON.parseObject(resultInfo,ResultViewOrderInfo.class);
        }
        if (typeId ==32){

            System.out.println("delete===2222222222================================="+resultInfo);
            BaseResult baseResult = JSON.parseObject(resultInfo,BaseResult.class);
            if (baseResult.getResultCode ()==0){
                cancelLoading();
                // The saved row is removed and the list redrawn without reloading from the server.
                datas.remove(Deleteposition);
                adapter.notifyDataSetChanged();
                // A local broadcast with this action tells other listeners in the app that an
                // order was deleted.
                Intent intent = new Intent("Android.intent.action.Main");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                Toast.makeText(getActivity(),"删除订单成功",Toast.LENGTH_SHORT).show();
            }else {
                cancelLoading();
                Toast.makeText(getActivity(),""+baseResult.getResultMessage(),Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onFail(int which, int state, String message) {
        // A failed request only hides the loading indicator and keeps the current list.
        cancelLoading();
    }

    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in receiveAdDownload, so the receiver does not outlive the
        // fragment.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }




    /**
     * Order chosen through the adapter callback; set before showPop so every popup button acts on
     * it.
     */
    private OrderListRes_2 mapOrder;
    /**
     * Builds a new popup on each call; the inflated layout supplies the outer area and three
     * option areas.
     */
    private void showPop(){
        View view = getActivity().getLayoutInflater().inflate(R.layout.ditu_item_pop,null);
        RelativeLayout popLayout = (RelativeLayout)view.findViewById(R.id.pop_layout);

        RelativeLayout btnLayout = (RelativeLayout)view.findViewById(R.id.btn_layout);
        RelativeLayout cancelLayout = (RelativeLayout)view.findViewById(R.id.cancel_layout);
        RelativeLayout takePhotoLayout = (RelativeLayout)view.findViewById(R.id.take_phono_layout);
        RelativeLayout choosePhotoLayout = (RelativeLayout)view.findViewById(R.id.choose_phono_layout);


        pop = new PopupWindow(getContext());
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets outside
        // touches and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in);
        btnLayout.startAnimation(animation);
        // Anchored to the fragment's root view (this.view), not the local popup view of the same
        // name.
        pop.showAtLocation(this.view,Gravity.BOTTOM,0,0);

        //弹窗点击事件
        popLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);
        choosePhotoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // cancel_layout goes to tengxunMap, choose_phono_layout to openGaoDeMap, take_phono_layout
        // to tiaozhuan, and pop_layout only dismisses; the three map choices leave the popup open.
        switch (v.getId()){
            case R.id.cancel_layout:
                tengxunMap(mapOrder);
                break;
            case R.id.choose_phono_layout:
                openGaoDeMap(mapOrder);
                break;
            case R.id.take_phono_layout:
                tiaozhuan(mapOrder);
                break;
            case R.id.pop_layout:
                pop.dismiss();
                break;
        }
    }


    private void tiaozhuan(OrderListRes_2 detailBean){
        System.out.println(detailBean.getLongitude()+"shop_detashangchuan==========================onFail"+detailBean.getLatitude());
        // Uses the first coordinate pair; if either value is null the user is told to pick another
        // map.
        if (null == detailBean.getLongitude() || null ==detailBean.getLatitude()){
            Toast.makeText(getActivity(),"请选择其他地图导航",Toast.LENGTH_LONG).show();
        }else{
            // Launches only if AppUtils.isAvilible finds the package; the marker URI puts latitude
            // before longitude and uses the business name as both title and content.
            if (AppUtils.isAvilible(getContext(),"com.baidu.BaiduMap")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/marker?location="+detailBean.getLatitude()+","+detailBean.getLongitude()+"&title="+detailBean.getBusinessName()+"&content="+detailBean.getBusinessName()+"&traffic=on"));
                //启动该页面即可
                startActivity(intent);
            }else{
                Toast.makeText(getContext(),"您尚未安装百度地图",Toast.LENGTH_LONG).show();
                Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }


    private void tengxunMap(OrderListRes_2 detailBean){
        // Uses the second coordinate pair; either value null means this map cannot be used.
        if (null == detailBean.getLongitude2() || null ==detailBean.getLatitude2()){
            Toast.makeText(getActivity(),"请选择其他地图导航",Toast.LENGTH_LONG).show();
        }else{
            if (AppUtils.isAvilible(getActivity(), "com.tencent.map")){
                // Builds a driving route URI with an empty start, the business name as destination
                // and the coordinates as latitude,longitude; without the app only a toast is
                // shown.
                Intent intent = new Intent("android.intent.action.VIEW",
                        android.net.Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to="+detailBean.getBusinessName()+"&tocoord="+detailBean.getLatitude2()+","+detailBean.getLongitude2()));
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(),"您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openGaoDeMap(OrderListRes_2 detailBean){
        // Uses the third coordinate pair, checked for null the same way as the other map methods.
        if (null == detailBean.getLongitude3() || null ==detailBean.getLatitude3()){
            Toast.makeText(getActivity(),"请选择其他地图导航",Toast.LENGTH_LONG).show();
        }else{
            if (AppUtils.isAvilible(getActivity(), "com.autonavi.minimap")){
                Intent intent=null;
                try {
                    // Intent.getIntent parses the URI string into an intent, with the business
                    // name and the latitude and longitude passed as separate parameters.
                    intent = Intent.getIntent("androidamap://viewMap?sourceApplication=厦门通&poiname="+detailBean.getBusinessName()+"&lat="+detailBean.getLatitude3()+"&lon="+detailBean.getLongitude3()+"&dev=0");
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            } else {
                // Without the app installed, only a toast is shown and no store page is opened.
                Toast.makeText(getActivity(), "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            }
        }
    }

}
