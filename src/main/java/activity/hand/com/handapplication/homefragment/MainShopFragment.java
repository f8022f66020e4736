/*
 * Builds the home screen: a city label, a search button and a tab strip of shop categories backed
 * by a ViewPager. processLogic runs only when a network is available and requests the city list
 * with HTTP code 3. Its handler matches the stored city name or falls back to a default, stores
 * city_id in SPUtils, and requests categories with code 1, whose handler calls setCate to build
 * the tabs for that city. Picking another city returns through onActivityResult with
 * REQUEST_CODE_CITY and rebuilds the tabs, reusing cached categories when present.
 * onActivityResult also handles a scan result (request 3, result 999) that either adds a friend
 * (HTTP code 7) or opens an order screen after a scan lookup (HTTP code 55).
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.SelectCitys.Citypojo;
import activity.hand.com.handapplication.SelectCitys.bean.City;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.activity.SelectCity;
import activity.hand.com.handapplication.adapter.ShopCateAdapter;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.base.LocationListener;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderInitRes_2;
import activity.hand.com.handapplication.bean.TitleEntry;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.ScanAddActivity;
import activity.hand.com.handapplication.newact.SearchActivity;
import activity.hand.com.handapplication.utils.BaiduMapUtils;
import activity.hand.com.handapplication.utils.NetworkUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的fragment
 */
public class MainShopFragment extends BaseFragment implements OnRequestListener {

    /**
     * City list from the code 3 response; while it is null, tapping the city label does nothing.
     */
    private List<City> listcity;
    private View view;
    private TabLayout jobber_sliding_tabs; // tabLayout;扫一扫下面的那些选项
    private ViewPager jobber_view_pager;
    private ShopCateAdapter allShopAdapter; // 适配器
    /**
     * Activity request code for the city picker. It is kept apart from 3, the activity request
     * code that carries the scan result, and neither is related to the HTTP request codes.
     */
    private static final int REQUEST_CODE_CITY = 233; //request_code
    private int screenWidth, screenHeight; // 宽度和高度
    private TextView loc_city_name; // 定位城市名字
    /**
     * Categories from the last code 1 response, kept so a city change can rebuild the tabs without
     * another request.
     */
    private TitleEntry entry;
    private ImageView saoyisao;private ImageButton img_red;
    /**
     * Id of the current city. It is stored in SPUtils and passed to ShopCateAdapter, so it must be
     * set before setCate runs.
     */
    private String city_id;
    private String roomid;
    /**
     * Shop id from an OrderAdd scan, kept until the code 55 response needs it for the order
     * screen.
     */
    private String businessinfoid;
    private boolean isclick;
    private long startTime = 0L;
    private long endTime = 0l;
    private String oid;

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {

            view = inflater.inflate(R.layout.fragment_main_shop, null);

        }
        //缓存的view需要先从父控件移除
        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent != null) {

            parent.removeView(view);

        }
        // Display size in pixels, recomputed on each call. The height is reduced by 50, so a
        // 1920-pixel screen gives 1870.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();

        screenWidth = dm.widthPixels;

        screenHeight =  dm.heightPixels-50;
        return view;
    }

    @Override
    public void findViewById() {

        saoyisao = (ImageView) view.findViewById(R.id.saoyisao);
        loc_city_name = (TextView) view.findViewById(R.id.loc_city_name);
         jobber_sliding_tabs = (TabLayout) view.findViewById(R.id.jobber_sliding_tabs);
        jobber_view_pager = (ViewPager) view.findViewById(R.id.jobber_view_pager);
        img_red=(ImageButton)view.findViewById(R.id.img_red);
    }

    @Override
    public void setListener() {
        loc_city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listcity!=null){
                   // With a saved city name, the picker gets that name as locName. Without one, a
                   // location fix is started and the picker opens at once with the marker
                   // "noName", without waiting for the empty completion callback.
                   if (!SPUtils.getString("city","").isEmpty()){

                       Intent intent2 = new Intent(getActivity(), SelectCity.class); // 跳转的类是选择地址的类
                       intent2.putExtra("listcity", (Serializable) listcity); // 城市列表
                       intent2.putExtra("locName", SPUtils.getString("city",""));
                       startActivityForResult(intent2, REQUEST_CODE_CITY);// 选择城市后返回结果
                   }else {
                       BaiduMapUtils.instance().startLoc(new LocationListener() {
                           @Override
                           public void onLocComplete() {

                           }
                       });
                       Intent intent2 = new Intent(getActivity(), SelectCity.class); // 跳转的类是选择地址的类
                       intent2.putExtra("listcity", (Serializable) listcity); // 城市列表
                       intent2.putExtra("locName","noName");
                       startActivityForResult(intent2, REQUEST_CODE_CITY);
                   }

               }

            }
        });


        saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  Intent intent=new Intent(getActivity(), SearchActivity.class);
                  startActivity(intent);

            }
        });

    }

    @Override
    public void processLogic() {

        // Without a network nothing is requested, so listcity stays null and the city label does
        // nothing when tapped.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) { //检测网络
            Toast.makeText(getActivity(), "当前无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
        } else { //如果有网络;那就去访问接口
            initData();
        }
    }

    @Override
    public Boolean isShowActivityTop() {
        return false; //不显示activity的头部
    }

    // 选定的城市;在这里显示出来了
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // data is required because the picked name and id are read from its extras.
        if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK && data != null) {
            String city = data.getStringExtra("picked_city"); //选定的城市
            city_id = data.getStringExtra("city_id");//选定城市的id
            SPUtils.setString("city_id", city_id);
            loc_city_name.setText(city); // 在标题的那里显示定位的城市
            // setCate reads city_id, which was just updated, so existing categories are rebuilt
            // for the new city. If none were loaded yet, the code 1 response does the same.
            if (entry != null && entry.getDatas() != null) {
                setCate(entry.getDatas()); //然后就是设置分类等等
            } else {
                HttpRequest.intance()
                        .getRequest(getContext(), HTTP.POST, 1, "http://203.0.113.10:8081/api/Index/TypeInfo?order=" +  "kikGGVB982A".toString(), this);
            }
        }


        if (requestCode == 3 && resultCode == 999) {

            String result = data.getStringExtra("ScanResult");

            String[] mBits;
            // If the "operate=" marker is present, the text after it (8 characters on) is used;
            // otherwise the whole result is used. Fields are separated by ';', so
            // "x?operate=OrderAdd;12;34" gives ["OrderAdd", "12", "34"].
            if (result.contains("operate=")) {
                String childer = result.substring(result.indexOf("operate=") + 8, result.length());
                mBits = childer.split(";");
            } else {
                mBits = result.split(";");
            }
            // Only a signed-in member (stored member info present) may act on a scan; otherwise
            // the register screen opens.
            if (SPUtils.getMemberInfo2() != null) {
                // "FriendAdd" needs at least one argument (the user id) and "OrderAdd" needs two
                // (shop id and room id); anything else shows a notice.
                if (mBits.length > 1 && mBits[0].equals("FriendAdd")) {
                    addFriends(mBits[1]);
                } else if (mBits.length > 2 && mBits[0].equals("OrderAdd")) {
                    businessinfoid = mBits[1];
                    roomid = mBits[2];
                    createOrder(mBits[1], mBits[2]);
                } else {
                    Toast.makeText(getContext(), "暂无信息", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
            }

        }

    }

    /**
     * 扫一扫,进入详情页
     */
    private void createOrder(String shopid, String roomid) {

        // Only the room id is sent; the shop id travels to the order screen through
        // businessinfoid.
        HttpRequest.intance()
                .setParameter("roomid", roomid);
        HttpRequest.intance()
                .getRequest(getContext(), HTTP.GET, 55, "http://203.0.113.10:8081/api/Scan/Scan", this);


    }

    /**
     * 加好友
     */
    private void addFriends(String userid) {

        // The user id is URL-encoded because it is appended straight into the query string.
        HttpRequest.intance()
                .getRequest(getContext(), HTTP.POST, 7, "http://203.0.113.10:8081/api/Friends/FriendsInfo?memberinfo1id=" + Uri.encode(userid), this);

    }
    /**
     * 初始化数据
     */

    private void initData() {

        //获取城市列表
        HttpRequest.intance()
                .getRequest(getActivity(), HTTP.POST, 3, "http://203.0.113.10:8081/api/City/CityInfo?order=" + "kikGGVB982A".toString(), this);

    }

    /**
     * A public no-argument constructor lets the framework re-create the fragment.
     */
    public MainShopFragment() {

    }

    /**
     * Failures of every request code are only logged; no loading indicator is closed and the
     * screen is not changed.
     */
    @Override
    public void onFail(int requestCode, int status, String errorMsg) {
        System.out.println("ssssssssssssssssssssssssssssss" + errorMsg);
    }

    // 这个方法里面主要进行数据解析;按请求码区分
    @Override
    public void onSucess(int requestCode, int resultCode, String Json) {

        // HTTP code 3 is the city list requested by initData.
        if (requestCode == 3) {
            Citypojo request = JSON.parseObject(Json, Citypojo.class);
            if (request != null && request.getResultCode()==0) { //数据不为空;而且成功
                // 解析城市类;判断城市;
                    listcity= request.getDatas();
                //解析，然后跟本地的地址做对比，看本地的是否包含在接口里面
                    System.out.println("dddddddssssssssssssssssssssssssssssss"+ SPUtils.getString("city",""));
                    // A saved city name is shown and looked up by exact cityname. Only a match
                    // stores its id and requests categories, so a name missing from the list
                    // leaves the tabs unbuilt.
                    if (!SPUtils.getString("city","").isEmpty()){

                        loc_city_name.setText(SPUtils.getString("city",""));
                        for (int i=0;i<listcity.size();i++){
                            if (SPUtils.getString("city","").equals(listcity.get(i).getCityname())){
                                city_id=listcity.get(i).getId(); //保存在本地了
                                SPUtils.setString("city_id",city_id);
                                System.out.println("dddddddsssssssssssssssssssssssssssssscityiddd"+ city_id);
                                HttpRequest.intance()
                                        .getRequest(getContext(), HTTP.POST, 1, "http://203.0.113.10:8081/api/Index/TypeInfo?order=" +  "kikGGVB982A".toString(), this);
                                // Stops at the first match, so only one category request goes out.
                                break;
                            }
                        }

                    }else {
                        //默认潍坊市
                        loc_city_name.setText("潍坊市");
                        // Fallback pairing of the default label with city id "3".
                        city_id="3";
                        SPUtils.setString("city_id", city_id);
                        HttpRequest.intance()
                                .getRequest(getContext(), HTTP.POST, 1, "http://203.0.113.10:8081/api/Index/TypeInfo?order=" +  "kikGGVB982A".toString(), this);
                    }
            }
        }
        if (requestCode == 1) {
           // Stored whatever the result code; onActivityResult reuses it only when it has data.
           entry = JSON.parseObject(Json, TitleEntry.class);
            if (entry != null && entry.getResultCode()==0 && entry.getDatas() != null) { //数据不为空

                setCate(entry.getDatas()); //然后就是设置分类等等

            }
        }
        //这里判断扫一扫是否成功。成功之后进入订单详情的页面

        if (requestCode == 55) {
            System.out.println("createOrder==================" + Json);
            ObjectResultOfOrderInitRes_2 entity = JSON.parseObject(Json, ObjectResultOfOrderInitRes_2.class);
            if (entity != null && entity.getResultCode() == 0) {
                // resultDate4 carries the order id and the order type joined by ';', so "A1;2"
                // gives oid "A1" and orderType "2".
                String[] oidAndType=entity.getResultDate4().split(";");
                Intent intent = new Intent(getActivity(), ScanAddActivity.class);
                intent.putExtra("resultOfOrderInitRes_2", entity);
                intent.putExtra("shopid", businessinfoid);
                intent.putExtra("oid", oidAndType[0]);
                intent.putExtra("orderType",oidAndType[1]);
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), "" + entity.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        //加好友
        if (requestCode == 7) {

            BaseResult entity = JSON.parseObject(Json, BaseResult.class);
            if (entity != null && entity.getResultCode() == 0) {
                // Both outcomes close the loading indicator before the result is shown.
                cancelLoading();
                Toast.makeText(getContext(), "添加好友成功", Toast.LENGTH_SHORT).show();
            } else {
                cancelLoading();
                Toast.makeText(getContext(), entity.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 设置选项们
     *
     * @param entry
     */
    private void setCate(List<TitleEntry.ViewTopType> entry) {

        System.out.println("ssssssssssssssssssssssssssssssmainmain" + city_id);
        // A new adapter is made on each call with the child fragment manager and the current
        // city_id, so category pages are built for the city selected at that moment.
        allShopAdapter = new ShopCateAdapter(this.getChildFragmentManager(), entry,city_id);
        //设置缓存页面 0
        jobber_view_pager.setOffscreenPageLimit(0);
        //设置适配器
        jobber_view_pager.setAdapter(allShopAdapter);
        //绑定
        jobber_sliding_tabs.setupWithViewPager(jobber_view_pager);


    }
}
