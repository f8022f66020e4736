/*
 * Shows one category's businesses in a city as a banner plus a list, and lets the user filter by
 * distance and choose a sort order. newInstance packs the category, position and city into
 * arguments, which onCreate unpacks. Picking a distance tag, tapping a sort header or pulling to
 * refresh updates the fields distance, sortField and sortType, then calls getData. getData posts
 * every parameter through the shared HttpRequest instance under request id 0. onSucess parses the
 * reply, stores one value in SPUtils, and rebuilds the list and banner through initRv, while every
 * reply path stops the refresh spinner.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.QCTagAdapter;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.CollectionResultsOfViewTopPalyAndViewBusinessInfo;
import activity.hand.com.handapplication.bean.TitleEntry;
import activity.hand.com.handapplication.bean.ViewBusinessInfo;
import activity.hand.com.handapplication.bean.ViewTopPaly;
import activity.hand.com.handapplication.headtest.Common2Adapter;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout2;
import activity.hand.com.handapplication.ui.flow.OnTagSelectListener2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个fragment页面
 **/

public class ShopChildFragment3 extends BaseFragment implements OnRequestListener, View.OnClickListener {
    /**
     * Root view, inflated once and kept so that later calls to loaclContentView return the same
     * tree.
     */
    private View view;
    private SmartRefreshLayout srf;
    /**
     * Mirrors getUserVisibleHint() after each setUserVisibleHint call.
     */
    protected boolean isVisible;
    /**
     * Category passed in through arguments; its id is sent as lefttypeid on every request.
     */
    private TitleEntry.ViewTopType title;
    private int position;
    private RecyclerView recyclerView2;
    private LinearLayoutManager linearLayoutManager;
    private boolean first = true;
    private List<ViewTopPaly> bannerList;
    private XBanner bannerTop;
    private ArrayList<String> bigPics;
    private Common2Adapter commonAdapter;
    private int top = 0;
    private View layoutStickHeader;
    /**
     * Panel holding the distance tags; quancheng1 toggles it, and showTag records whether it is
     * open.
     */
    private View layoutFilter;
    private TextView zonghe1, haoping1, zuijin1, shaixuan1, zonghe2, haoping2, zuijin2, shaixuan2, quancehng1;
    private String city_id;
    private ImageView wushangjia;
    /**
     * Tag labels whose indices match the cases of the switch in the tag listener, so index 0 is
     * the whole city and indices 1 to 4 are the radii.
     */
    private List<String> dataFilter=new ArrayList<>();
    private FlowTagLayout2 flowLayout;
    /**
     * Radius sent with the request. An empty string means no radius; otherwise it holds metres, so
     * 5000 stands for the 5km tag.
     */
    private String distance = "";
    /**
     * The defaults "m" and "asc" are the same values the zonghe1 header sets, so the first load
     * matches that header.
     */
    private String sortField = "m";
    private String sortType = "asc";
    /**
     * 0 while the filter panel is hidden, 1 while it is shown.
     */
    private int showTag = 0;
    private ArrayList<String> bannerString;
    /**
     * Business rows of the last successful load; each success replaces it.
     */
    private List<ViewBusinessInfo> lists;

    /**
     * Stores its arguments under the keys "datas", "position" and "city_id", which parseArguments
     * reads back unchanged.
     */
    public static ShopChildFragment3 newInstance(TitleEntry.ViewTopType t, int position,String cityId) {
        ShopChildFragment3 fragment = new ShopChildFragment3();
        Bundle b = new Bundle();
        b.putSerializable("datas", t);
        b.putInt("position", position);
        b.putString("city_id", cityId);
        System.out.println("ShopChildFragmentcity_idcity_id=======================" + cityId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be parsed before getData runs, because getData reads title and city_id. A
        // fragment built without newInstance has no arguments, so this step would fail.
        parseArguments();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        title = (TitleEntry.ViewTopType) bundle.getSerializable("datas");
        position = bundle.getInt("position");
        city_id = bundle.getString("city_id");
    }

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only the first time; later calls reuse the cached tree.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop_child_fragment3, null);
        }
        //判断view是否已经有parent,缓存布局有优化不用重新加载的作用
        ViewGroup parent = (ViewGroup) view.getParent();
        // A View can have only one parent, so the cached tree is detached from its old container
        // before it is returned for attachment again.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void processLogic() {
        // The request runs asynchronously, so building the tag list below does not wait for its
        // reply.
        getData();
        dataFilter.add("全城");
        dataFilter.add("5km以内");
        dataFilter.add("10km以内");
        dataFilter.add("15km以内");
        dataFilter.add("20km以内");

        QCTagAdapter adapter = new QCTagAdapter(getContext());
        // Single-check mode means selectedList holds one index, and the listener reads only
        // get(0).
        flowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        flowLayout.setAdapter(adapter);
        adapter.onlyAddAll(dataFilter);
        // Preselects index 0, which matches the empty default of distance.
        adapter.isSelectedPosition(0);
        flowLayout.setOnTagSelectListener2(new OnTagSelectListener2() {
            @Override
            public void onItemSelect2(FlowTagLayout2 parent, List<Integer> selectedList) {
                System.out.println("FlowTagLayoutFlowTagLayout=================" + selectedList);
                // Closing the panel and resetting showTag to 0 makes the next tap on quancheng1
                // open it again.
                layoutFilter.setVisibility(View.GONE);
                showTag=0;
                // The header shows grey for the whole city and the highlight colour when a radius
                // is active.
                if (dataFilter.get(selectedList.get(0)).equals("全城")) {
                    quancehng1.setTextColor(Color.parseColor("#808080"));
                } else {
                    quancehng1.setTextColor(Color.parseColor("#fbbd00"));
                }
                quancehng1.setText(dataFilter.get(selectedList.get(0)));
                // For example, index 2 sets the header text to "10km以内" and distance to "10000".
                switch (selectedList.get(0)) {
                    case 0:
                        distance = "";
                        break;
                    case 1:
                        distance = "5000";
                        break;
                    case 2:
                        distance = "10000";
                        break;
                    case 3:
                        distance = "15000";
                        break;
                    case 4:
                        distance = "20000";
                        break;
                }
                // Refetches with the new radius while keeping the current sort choice.
                getData();
            }
        });
    }

    @Override
    public void setListener() {
        quancehng1.setOnClickListener(this);
        zonghe1.setOnClickListener(this);
        haoping1.setOnClickListener(this);
        zuijin1.setOnClickListener(this);
        shaixuan1.setOnClickListener(this);
        // Pull to refresh reloads with the current filter and sort; load-more is turned off in
        // findViewById because a single request asks for up to 1000 rows.
        srf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    public void findViewById() {
        srf = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        srf.setEnableLoadMore(false);
        wushangjia = (ImageView) view.findViewById(R.id.wushangjia);
        bannerTop = (XBanner) view.findViewById(R.id.fly_banner);
        flowLayout = (FlowTagLayout2) view.findViewById(R.id.qflowlayout);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerVieww);
        layoutStickHeader = view.findViewById(R.id.layout_stick_header);
        layoutFilter = view.findViewById(R.id.layout_filter);
        zonghe1 = (TextView) view.findViewById(R.id.zonghe1);
        haoping1 = (TextView) view.findViewById(R.id.haoping1);
        zuijin1 = (TextView) view.findViewById(R.id.zuijin1);
        shaixuan1 = (TextView) view.findViewById(R.id.shaixuan1);
        quancehng1 = (TextView) view.findViewById(R.id.quancheng1);
    }

    @Override
    public void onSucess(int requestId, int resultCode, String body) {
        // Only request id 0 is handled, which is the id getData uses.
        switch (requestId) {
            case 0:
                System.out.println("onSucesschild=======================" + body);
                CollectionResultsOfViewTopPalyAndViewBusinessInfo rst = JSON.parseObject(body, CollectionResultsOfViewTopPalyAndViewBusinessInfo.class);
                // A result code of 0 means success. A null parse result or any other code takes
                // the else branch and shows the server's message.
                if (rst != null && rst.getResultCode() == 0){
                    // The earlier list is cleared only when a new one replaces it, so after a
                    // failed load the rows shown and their click handler keep the same list.
                    if (lists != null) {
                        lists.clear();
                        lists = null;
                    }
                    System.out.println("getResultCodegetResultCode===" + getContext());
                    System.out.println("getResultCodegetResultCode===" + "ADAVIS");
                    System.out.println("getResultCodegetResultCode===" + rst.getResultDate1());
                    // Saves resultDate1 in preferences under the key "ADAVIS".
                    SPUtils.setString(getActivity(), "ADAVIS", rst.getResultDate1());
                    bannerList = rst.getDatas1();
                    lists = rst.getDatas2();
                    // resultDate2 is handed on as the prefix that initBannerTop puts in front of
                    // each banner image path.
                    initRv(lists,bannerList,rst.getResultDate2());
                    // finishRefresh is called on both branches, and in onFail, so the refresh
                    // spinner stops whatever the reply.
                    srf.finishRefresh();
                }else {
                    srf.finishRefresh();
                    // When rst is null the toast shows an empty string.
                    Toast.makeText(getActivity(), ""+(rst != null ? rst.getResultMessage() : ""), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onFail(int requestId, int resultCode, String errorMsg) {
        // A network failure stops the spinner and leaves the current list and banner on screen.
        srf.finishRefresh();
        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * Sets every parameter through HttpRequest.intance() and then posts with request id 0 and this
     * fragment as listener, so the reply returns to onSucess or onFail. Because all the filter
     * state lives in fields, each caller needs to change only its own field before calling here.
     */
    private void getData() {

        System.out.println("cityid1111=======================" + SPUtils.getString("lontitude", ""));
        System.out.println("cityid2222=======================" + SPUtils.getString("latitude", ""));
        HttpRequest.intance().setParameter("cityid", city_id);
        HttpRequest.intance().setParameter("isbefore", String.valueOf(0));
        HttpRequest.intance().setParameter("count", String.valueOf(1000));
        HttpRequest.intance().setParameter("m", "0");
        HttpRequest.intance().setParameter("order", "kikGGVB982A");
        HttpRequest.intance().setParameter("citytype", "02");
        // Both stored coordinates must be non-empty. Otherwise a toast reports the failure and
        // fixed coordinates are sent, so the request still goes out.
        if (!SPUtils.getString("lontitude", "").isEmpty() && !SPUtils.getString("latitude", "").isEmpty()) {

            HttpRequest.intance().setParameter("longitude", SPUtils.getString("lontitude", ""));
            HttpRequest.intance().setParameter("latitude", SPUtils.getString("latitude", ""));
        } else {
            Toast.makeText(getContext(),"定位失败",Toast.LENGTH_SHORT).show();
            HttpRequest.intance().setParameter("longitude", "119.203046");
            HttpRequest.intance().setParameter("latitude", "36.711167");
        }
        HttpRequest.intance().setParameter("lefttypeid", title.getId());
        HttpRequest.intance().setParameter("sortField", sortField);
        HttpRequest.intance().setParameter("sortType", sortType);
        // An empty distance asks for no radius limit.
        HttpRequest.intance().setParameter("distance", distance);
        HttpRequest.intance().getRequest(getContext(), HTTP.POST, 0, "http://203.0.113.10:8081/api/Index2/TypeBusinessOrBanner", this);
    }



    /**
     * Builds a new adapter and layout manager on every load, so earlier rows are replaced rather
     * than appended.
     */
    private void initRv(final List<ViewBusinessInfo> businessInfos, List<ViewTopPaly> bannerInfos,String preUrl) {


        // A null or empty list shows the wushangjia image instead of rows.
        if (businessInfos != null && businessInfos.size() > 0) {
            wushangjia.setVisibility(View.GONE);
        } else {
            wushangjia.setVisibility(View.VISIBLE);
        }
        commonAdapter = new Common2Adapter(R.layout.shop_child_item, getActivity());
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setLayoutManager(linearLayoutManager);

        // bannerInfos must be non-null here, because initBannerTop reads its size.
        initBannerTop(bannerInfos,preUrl );
        commonAdapter.addData(businessInfos);
        recyclerView2.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes businessInfos directly; this works because the adapter was
                // filled from that same list, in the same order.
                System.out.println("commonAdaptercommonAdapter=======================" + businessInfos.get(position).getBusinessname());
                Intent intent = new Intent(getActivity(), NewDCActivity.class);
                // Opens the detail screen with the business id and the tag "tuijian".
                intent.putExtra("shopid", businessInfos.get(position).getId());
                intent.putExtra("tag", "tuijian");
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reset first, then set from the hint, so isVisible always matches the latest call.
        isVisible = false;
        if (getUserVisibleHint()) {
            isVisible = true;

            // first is cleared on the first visible hint; nothing else runs here.
            if (first) {

                first = false;
            }
        } else {
            isVisible = false;
        }
    }

    /**
     * Rebuilds bigPics and bannerString on each load. For example, a prefix of "P" and an image
     * path of "a.jpg" give the URL "Pa.jpg".
     */
    private void initBannerTop(final List<ViewTopPaly> bannerInfos, String preUrl) {
        bigPics = new ArrayList<>();
        bannerString = new ArrayList<>();
        // Each banner image URL is preUrl, the resultDate2 prefix, followed by the item's image path;
        // the tips are gathered in the same order so image i and title i stay paired.
        for (int i = 0; i < bannerInfos.size(); i++) {
            bigPics.add(preUrl + bannerInfos.get(i).getPlayimage());
            System.out.println("banner===========" + bannerInfos.get(i).getPlayimage());
        }
        for (int i = 0; i < bannerInfos.size(); i++) {
            bannerString.add(bannerInfos.get(i).getTitle());
        }
        // Both lists are the same length and in the same order, so the banner pairs each image
        // with its tip by position.
        bannerTop.setData(bigPics, bannerString);  //第二个参数为提示文字的集合
        bannerTop.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Reads the URL from bigPics by position; imgbg is shown while the image loads and
                // if loading fails.
                Glide.with(getContext()).load(bigPics.get(position)).placeholder(R.drawable.imgbg).error(R.drawable.imgbg).into((ImageView) view);
            }
        });
        // Taps on the banner are accepted but do nothing.
        bannerTop.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
            }
        });
    }

    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each sort header turns itself black and the other three grey, sets sortField and
        // sortType, and refetches while keeping the current distance.
        switch (v.getId()) {
            case R.id.zonghe1:
                System.out.println("55555555555555====" + "zonghe1");
                zonghe1.setTextColor(Color.parseColor("#000000"));
                haoping1.setTextColor(Color.parseColor("#808080"));
                zuijin1.setTextColor(Color.parseColor("#808080"));
                shaixuan1.setTextColor(Color.parseColor("#808080"));
                // zonghe1 sorts by "m" ascending, haoping1 by "saleAmount" descending, zuijin1 by
                // "Sore" descending and shaixuan1 by "AvgPeopleMoeny" ascending.
                sortField = "m";
                sortType = "asc";
                getData();
                break;
            case R.id.haoping1:
                System.out.println("55555555555555====" + "haoping1");
                zonghe1.setTextColor(Color.parseColor("#808080"));
                haoping1.setTextColor(Color.parseColor("#000000"));
                zuijin1.setTextColor(Color.parseColor("#808080"));
                shaixuan1.setTextColor(Color.parseColor("#808080"));
                sortField = "saleAmount";
                sortType = "desc";
                getData();
                break;
            case R.id.zuijin1:
                System.out.println("55555555555555====" + "zuijin1");
                zonghe1.setTextColor(Color.parseColor("#808080"));
                haoping1.setTextColor(Color.parseColor("#808080"));
                zuijin1.setTextColor(Color.parseColor("#000000"));
                shaixuan1.setTextColor(Color.parseColor("#808080"));
                sortField = "Sore";
                sortType = "desc";
                getData();
                break;
            case R.id.shaixuan1:
                System.out.println("55555555555555====" + "shaixuan1");
                zonghe1.setTextColor(Color.parseColor("#808080"));
                haoping1.setTextColor(Color.parseColor("#808080"));
                zuijin1.setTextColor(Color.parseColor("#808080"));
                shaixuan1.setTextColor(Color.parseColor("#000000"));
                sortField = "AvgPeopleMoeny";
                sortType = "asc";
                getData();
                break;
            case R.id.quancheng1:
                // Only toggles the distance panel; no request is made until a tag is picked.
                if (showTag == 0) {
                    layoutFilter.setVisibility(View.VISIBLE);
                    showTag = 1;
                } else {
                    layoutFilter.setVisibility(View.GONE);
                    showTag = 0;
                }
                break;
        }
    }
}
