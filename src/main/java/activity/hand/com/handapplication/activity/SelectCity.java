/*
 * Lets the user pick a city from a list passed in by the caller and returns the pick as the
 * activity result. The caller's city list and a preset location name seed a CityListAdapter, whose
 * rows, letter jumps and locate button all report back here. A location client started in
 * processLogic finds the current city and stores its coordinates and address in SPUtils. It then
 * shows that city's smaller cities in the adapter and stops. Picking a city from the list or from
 * the search results ends the screen with "picked_city" and "city_id".
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.MyApplication;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.SelectCitys.adapter.CityListAdapter;
import activity.hand.com.handapplication.SelectCitys.adapter.ResultListAdapter;
import activity.hand.com.handapplication.SelectCitys.bean.City;
import activity.hand.com.handapplication.SelectCitys.db.DBManager;
import activity.hand.com.handapplication.SelectCitys.view.SideLetterBar;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.ViewCitySmall;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.utils.LoadingDialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

public class SelectCity extends BaseActivity implements View.OnClickListener{

    private List<City> listcity;
    private String locName;
    private ListView mListView;
    private DBManager dbManager;
    private SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;
    private TextView text_back;

    private ViewGroup emptyView;
    private ListView mResultListView;
    private ResultListAdapter mResultAdapter;
    private View view;
    private MyApplication application;
    private List<ViewCitySmall> citysmall;
    private MyLocationListener myLocationListener;
    private LocationClient myLocationClient;
    private LocationClientOption option;

    private String locCityName;
    /**
     * Only showLoading creates this dialog and cancelLoading drops it, so a later showLoading
     * builds a new one.
     */
    private LoadingDialog loadDialog=null;
    @Override
    public void loaclContentView() {
        view=getLayoutInflater().inflate(R.layout.activity_select_city,null);
        setContentView(view);
        application=(MyApplication)getApplication();
    }

    @Override
    public void findViewById() {

        mListView = (ListView) findViewById(R.id.listview_all_city);
        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
         text_back = (TextView) findViewById(R.id.card_back_text);
       text_back.setText("选择城市");
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The letter bar jumps by asking the adapter for the first row of that letter, so
                // it relies on mCityAdapter having been created in setAdapter.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        mResultListView.setAdapter(mResultAdapter);

    }

    @Override
    public void processLogic() {
        // The list arrives serialized. When it is absent no adapter is built, though location
        // still starts.
        listcity= (List<City>) getIntent().getSerializableExtra("listcity");
        locName=getIntent().getStringExtra("locName");

        if (listcity!=null){
            setAdapter(listcity);
        }



       initLocation();

    }


    /**
     * Each call stops the previous client, then creates and starts a new one; onLocateClick calls
     * it again on every retry.
     */
    public void initLocation(){
        if (myLocationClient != null) {
            myLocationClient.stop();
        }
        myLocationClient = new LocationClient(this);
        myLocationListener = new MyLocationListener();
        myLocationClient.registerLocationListener(myLocationListener);
        option = new LocationClientOption();
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // Location requests repeat at this span until onReceiveLocation stops the client after the
        // first fix that has a city.
        int span=10000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
// LocationMode. Battery_Saving：低功耗；
// LocationMode. Device_Sensors：仅使用设备；
        option.setAddrType("all");//可选，设置是否返回地址信息
        option.setProdName("通过GPS定位我当前的位置");
//可选，设置产品线名称
        option.disableCache(true);//可选，禁止启用缓存定位
        // GPS comes first and caching is disabled, so each start asks for a fresh fix instead of a
        // stored one.
        option.setPriority(LocationClientOption.GpsFirst);
        myLocationClient.setLocOption(option);
        myLocationClient.start();

    }
    @Override
    public void setListener() {


        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Search result names lack the suffix, so 市 is appended before matching against
                // listcity; for example, a result named 北京 is compared with 北京市.
                String cityc = mResultAdapter.getItem(position).getName() + "市";
                for (int i = 0; i < listcity.size(); i++) {
                    if (cityc.equals(listcity.get(i).getCityname())) {
                        back(listcity.get(i).getCityname(),listcity.get(i).getId());


                    }
                }

            }
        });
        text_back.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {

                finish();
            }
        });



    }

    private void setAdapter(List<City> data) {
        // DBManager is created and copyDBFile is called before the adapter is built, each time
        // setAdapter runs.
        dbManager = new DBManager(this);
        dbManager.copyDBFile();

        mCityAdapter = new CityListAdapter(this, data);
        // A missing "locName" throws here; "noName" means no preset location.
        if (!locName.equals("noName")){
            // Finds the city whose name equals locName exactly and hands its smaller cities to the
            // adapter. With no match, the adapter still shows locName as located, just without
            // smaller cities.
            for (int i=0;i<listcity.size();i++){
                if (locName.equals(listcity.get(i).getCityname())){
                    citysmall=listcity.get(i).getCitysmall();
                    // The matched city may have no small city; then nothing is printed.
                    if (!citysmall.isEmpty()) {
                        System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvv" +citysmall.get(0).getCityname());
                    }
                    mCityAdapter.updateSmalllData(citysmall);
                    break;
                }

            }
            mCityAdapter.updateLocateState(CityListAdapter.SUCCESS, locName);
        }else {
            mCityAdapter.updateLocateState(CityListAdapter.FAILED, null);
        }


        // Row taps go through the adapter's own listener, set just below, rather than an item
        // listener on the ListView.
        mListView.setAdapter(mCityAdapter);

        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name,String ids) {
                back(name,ids);

            }

            @Override
            public void onLocateClick() {

                // The header is marked as locating before the client restarts, and the listener
                // later sets SUCCESS or FAILED.
                mCityAdapter.updateLocateState(CityListAdapter.LOCATING, null);
                initLocation();

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * Sets both extras and RESULT_OK, then closes; the caller reads "picked_city" and "city_id".
     */
    private void back(String name,String ids) {
        Intent data = new Intent();
        data.putExtra("picked_city", name);
        data.putExtra("city_id", ids);
        setResult(RESULT_OK, data);
        finish();
    }
    public class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without a city name counts as a failure: the adapter shows FAILED, any loading
            // dialog is closed, and the client keeps running at its scan span.
            if (null != location && location.getCity() != null) {
                System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvv" + location.getCity());
                locCityName = location.getCity();

                // Coordinates are stored as strings built by concatenation, so a longitude of
                // 116.4 is saved as "116.4"; the key names stay as written.
                SPUtils.setString("lontitude", location.getLongitude() + "");
                SPUtils.setString("latitude", location.getLatitude() + "");
                SPUtils.setString("address", location.getAddress().address);
                SPUtils.setString("city", location.getCity());

                mCityAdapter.updateLocateState(CityListAdapter.SUCCESS, location.getCity());

                // Uses the same exact-name lookup as setAdapter, this time against the located
                // city.
                for (int i=0;i<listcity.size();i++){
                    if (locCityName.equals(listcity.get(i).getCityname())){
                   citysmall=listcity.get(i).getCitysmall();
                        if (!citysmall.isEmpty()) {
                            System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvv" +citysmall.get(0).getCityname());
                        }
                        mCityAdapter.updateSmalllData(citysmall);
                        break;
                    }

                }

                // Stopping after the first good fix ends the periodic updates; a later locate
                // click starts a new client.
                myLocationClient.stop();
            } else {

                mCityAdapter.updateLocateState(CityListAdapter.FAILED, null);
                cancelLoading();
            }


        }

    }

    @Override
    public void cancelLoading(){
        if (loadDialog != null) {
            loadDialog.cancel();
            loadDialog = null;
        }
    }
    /**
     * Reuses an open dialog and only changes its text. The window background becomes a
     * ColorDrawable with its default color, which is transparent.
     */
    @Override
    public void showLoading(String hintText){
        if(loadDialog ==null){
            loadDialog =new LoadingDialog(this,hintText);
        }else{
            loadDialog.setText(hintText);
        }
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadDialog.show();
    }

    /**
     * Stops and drops the location client and clears listcity, which the item listener and the
     * location listener read; System.gc only requests a collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myLocationClient!=null){
            myLocationClient.stop();
            myLocationClient=null;
        }
        if (mResultAdapter != null) {
            mResultAdapter = null;
        }

        if (listcity!=null){
            listcity.clear();
            listcity=null;
        }

        System.gc();
    }
}
