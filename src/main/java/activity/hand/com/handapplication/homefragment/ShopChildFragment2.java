/*
 * Shows the businesses of one category in one city in a scrolling list. The list has a banner
 * header, a filter bar that floats over the list, and distance tags that narrow the results.
 * newInstance packs the category, position and city id, and onCreate reads them back before any
 * request, because every request sends the category id. findViewById must run before setListener
 * and processLogic, since both use the views it looks up. processLogic sends the first request. A
 * response tagged 0 rebuilds the whole list through initRv, and a response tagged 1 only replaces
 * the rows of the existing adapter.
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
import activity.hand.com.handapplication.ui.flow.FlowTagLayout;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout2;
import activity.hand.com.handapplication.ui.flow.OnTagSelectListener2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ShopChildFragment2 extends BaseFragment implements OnRequestListener, View.OnClickListener {
    private FlowTagLayout2 flowLayout;
    private View view;
    /**
     * Text views of the bar: four sort choices, and quancehng1, which shows or hides the distance
     * panel. setListener sends all five to onClick.
     */
    private TextView zonghe1, haoping1, zuijin1, shaixuan1, quancehng1;
    private XBanner bannerTop;
    /**
     * Business rows of the latest successful response. Each response replaces them and nothing
     * merges old and new rows.
     */
    private List<ViewBusinessInfo> lists;
    private List<ViewTopPaly> bannerList;
    private View header1;
    private View header3;
    /**
     * bigPics holds full image URLs (the prefix plus each item's image path) and bannerString the
     * titles, one per item at the same index. loadBanner reads bigPics by page position.
     */
    private ArrayList<String> bigPics;
    private ArrayList<String> bannerString;
    private Common2Adapter commonAdapter;//recycleviwe适配器
    private LinearLayoutManager linearLayoutManager;
    private ExpandableLayout expandableLayout;
    private RecyclerView recyclerView2;
    private View layoutStickHeader;
    private View layoutFilter;
    /**
     * Cleared the first time the page becomes visible, and never set again.
     */
    private boolean first = true;
    /**
     * Offset in pixels of header3 from the top of the list. It is captured on header3's first
     * layout after each rebuild and is where the floating bar sits while the list is unscrolled.
     */
    private int top = 0;
    /**
     * Labels of the distance tags. A tag's index is the case it takes in the selection switch, so
     * the order of the adds matters.
     */
    private List<String> dataFilter = new ArrayList<>();
    /**
     * Category from the arguments. getData sends its id as lefttypeid, so onCreate must have set
     * it before any request.
     */
    private TitleEntry.ViewTopType title;
    protected boolean isVisible;// 当前页面是否可见。

    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    /**
     * distance is empty for the whole city and otherwise metres as text. sortField and sortType
     * are sent as they stand, and no shown code changes them from m and asc.
     */
    private int position;
    private String city_id;
    private String distance = "";
    private String sortField = "m";
    private String sortType = "asc";

    /**
     * Builds the banner header from the response's play items and appends it to the given adapter.
     * preUrl goes in front of each image path.
     */
    private void initBannerTop(Common2Adapter commonAdapter, List<ViewTopPaly> list, final String preUrl) {
        header1 = View.inflate(getContext(), R.layout.banner_middle, null);
        bannerTop = (XBanner) header1.findViewById(R.id.fly_banner);
        bigPics = new ArrayList<>();
        bannerString = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            bigPics.add(preUrl + list.get(i).getPlayimage());
            System.out.println("banner===========" + list.get(i).getPlayimage());
        }
        for (int i = 0; i < list.size(); i++) {
            bannerString.add(list.get(i).getTitle());
        }
        bannerTop.setData(bigPics, bannerString);
        // Each page loads its image from bigPics with Glide, showing the same drawable while
        // loading and on error.
        bannerTop.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(getContext()).load(bigPics.get(position))
                        .placeholder(R.drawable.imgbg)
                        .error(R.drawable.imgbg)
                        .into((ImageView) view);
            }
        });
        bannerTop.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {

            }
        });

        commonAdapter.addHeaderView(header1);
    }

    /**
     * Rebuilds the list from scratch with a new adapter and layout manager. The banner is added
     * first, then header3, then the rows. Every type-0 response calls this.
     */
    private void initRv(final List<ViewBusinessInfo> list, List<ViewTopPaly> list2, String preUrl) {
        //初始化
        commonAdapter = new Common2Adapter(R.layout.shop_child_item, getActivity());
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView2.setLayoutManager(linearLayoutManager);
        // The banner is added before header3, and addHeaderView appends, so the banner sits above
        // the sticky header in the list.
        initBannerTop(commonAdapter, list2, preUrl);
        //添加头部悬浮
        header3 = View.inflate(getContext(), R.layout.view_header3, null);
        // The layout listener is registered before header3 is attached. It fires once header3 has
        // been laid out in the list, when its top is known.
        initStickView(header3);
        commonAdapter.addHeaderView(header3);

        //添加数据到底部
        commonAdapter.addData(list);
        recyclerView2.setAdapter(commonAdapter);

        //点击事件不走setOnItemClickListener
        layoutFilter.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        commonAdapter.
                setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        System.out.println("commonAdaptercommonAdapter=======================" + list.get(position).getBusinessname());

                    }
                });
    }

    /**
     * 为第二头添加监听
     *
     * @param headerStick 悬浮头部
     */
    private void initStickView(final View headerStick) {
        // A global layout callback runs after every layout pass. This one removes itself after its
        // first run, so top, the click listener and the scroll listener are set once per header3.
        headerStick.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                top = headerStick.getTop();//获取高度
                addHeaderFilterClickListener(headerStick);
                addScrollListener();
                // removeOnGlobalLayoutListener exists from API 16. Older versions use the older
                // method name, which does the same thing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    headerStick.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    headerStick.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }


    /**
     * An empty listener makes the in-list header clickable, so it takes taps itself.
     */
    private void addHeaderFilterClickListener(View stickView) {
        stickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Running sum of vertical scroll deltas since the last rebuild, used as the list's scroll
     * offset.
     */
    private int mScrollY = 0;

    /**
     * Keeps the floating bar layoutStickHeader over header3 while header3 is on screen, and pins
     * it at the top once header3 scrolls past.
     */
    private void addScrollListener() {
        //设置滑动的界面
        layoutStickHeader.setTranslationY(top);
        // Each full load rebuilds the list unscrolled: the listener of the one before goes, and the
        // total starts again.
        recyclerView2.clearOnScrollListeners();
        mScrollY = 0;
        //添加滚动监听
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with top = 600, scrolls of 200 and then 500 make mScrollY 200, then
                // 700. The translation becomes 400, then -100, which is clamped to 0 so the bar
                // sticks at the top. Scrolling back up by 300 makes mScrollY 400 and the
                // translation 200, so the bar follows header3 down again.
                if (dy != 0) {
                    mScrollY += dy;
                    int translationY = top - mScrollY;
                    if (translationY < 0) {
                        translationY = 0;
                    }
                    layoutStickHeader.setTranslationY(translationY);
                }
            }

        });
    }

    // 使用一个全局标志变量
    private int showTag = 0;


    /**
     * 请求网络数据
     */
    private void getData() {
        // Sends the full-load request, tagged 0, so onSucess rebuilds the whole list. All
        // parameters are set on HttpRequest.intance() before getRequest sends them.
        System.out.println("cityid1111=======================" + SPUtils.getString("lontitude", ""));
        System.out.println("cityid2222=======================" + SPUtils.getString("latitude", ""));
        HttpRequest.intance().setParameter("cityid", city_id);
        HttpRequest.intance().setParameter("isbefore", String.valueOf(0));
        HttpRequest.intance().setParameter("count", String.valueOf(1000));
        HttpRequest.intance().setParameter("m", "0");
        HttpRequest.intance().setParameter("order", "YOUR_ORDER_KEY");
        HttpRequest.intance().setParameter("citytype", "02");
        // The stored coordinates are sent only when both values are non-empty. Otherwise a toast is
        // shown and the fixed coordinates below are sent instead.
        if (!SPUtils.getString("lontitude", "").isEmpty() && !SPUtils.getString("latitude", "").isEmpty()) {
            HttpRequest.intance().setParameter("longitude", SPUtils.getString("lontitude", ""));
            HttpRequest.intance().setParameter("latitude", SPUtils.getString("latitude", ""));
        } else {
            Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();

            HttpRequest.intance().setParameter("longitude", "119.203046");
            HttpRequest.intance().setParameter("latitude", "36.711167");
        }
        //数据的行业标示
        HttpRequest.intance().setParameter("lefttypeid", title.getId());
        HttpRequest.intance().setParameter("sortField", sortField);
        HttpRequest.intance().setParameter("sortType", sortType);//排序方式（ desc asc）
        // Empty for the whole city, otherwise metres, for example 5000 for the 5 km tag.
        HttpRequest.intance().setParameter("distance", distance);
        // Request type 0 selects the full rebuild branch in onSucess, and this fragment receives
        // the callback.
        HttpRequest.intance().getRequest(getContext(), HTTP.POST, 0, "http://203.0.113.10:8081/api/Index2/TypeBusinessOrBanner", this);
    }

    /**
     * Same parameters as getData, including the fixed coordinates used when location is empty. It
     * is tagged 1, so onSucess keeps the adapter and headers and only replaces the rows.
     */
    private void getData2() {
        HttpRequest.intance().setParameter("cityid", city_id);
        HttpRequest.intance().setParameter("isbefore", String.valueOf(0));
        HttpRequest.intance().setParameter("count", String.valueOf(1000));
        HttpRequest.intance().setParameter("m", "0");
        HttpRequest.intance().setParameter("order", "YOUR_ORDER_KEY");
        HttpRequest.intance().setParameter("citytype", "02");
        if (!SPUtils.getString("lontitude", "").isEmpty() && !SPUtils.getString("latitude", "").isEmpty()) {
            HttpRequest.intance().setParameter("longitude", SPUtils.getString("lontitude", ""));
            HttpRequest.intance().setParameter("latitude", SPUtils.getString("latitude", ""));
        } else {
            Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();

            HttpRequest.intance().setParameter("longitude", "119.203046");
            HttpRequest.intance().setParameter("latitude", "36.711167");
        }
        //数据的行业标示
        HttpRequest.intance().setParameter("lefttypeid", title.getId());
        HttpRequest.intance().setParameter("sortField", sortField);
        HttpRequest.intance().setParameter("sortType", sortType);//排序方式（ desc asc）
        HttpRequest.intance().setParameter("distance", distance);
        HttpRequest.intance().getRequest(getContext(), HTTP.POST, 1, "http://203.0.113.10:8081/api/Index2/TypeBusinessOrBanner", this);
    }

    /**
     * On failure nothing changes: the current rows, headers and filter state stay as they are.
     */
    @Override
    public void onFail(int requestType, int responseCode, String responseContent) {

    }

    /**
     * Both request types parse into the same result class. Only resultCode 0 is acted on, so a
     * null parse or any other code leaves the screen unchanged.
     */
    @Override
    public void onSucess(int requestType, int responseCode, String responseContent) {
        if (requestType == 0) {
            System.out.println("onSucesschild=======================" + responseContent);
            CollectionResultsOfViewTopPalyAndViewBusinessInfo temp = JSON.parseObject(responseContent, CollectionResultsOfViewTopPalyAndViewBusinessInfo.class);
            if (temp != null) {
                if (temp.getResultCode() == 0) {
                    if (lists != null) {
                        lists.clear();
                        lists = null;
                    }
                    System.out.println("getResultCodegetResultCode===" + getContext());
                    System.out.println("getResultCodegetResultCode===" + "ADAVIS");
                    System.out.println("getResultCodegetResultCode===" + temp.getResultDate1());
                    // getResultDate1 is stored through SPUtils under the key ADAVIS.
                    // getResultDate2 is the image URL prefix that initRv receives.
                    SPUtils.setString(getActivity(), "ADAVIS", temp.getResultDate1());
                    bannerList = temp.getDatas1();
                    lists = temp.getDatas2();
                    // Datas1 feeds the banner and Datas2 the rows. The adapter, both headers and
                    // the scroll listener are all built again.
                    initRv(lists, bannerList, temp.getResultDate2());
                }
            }
        }
        if (requestType == 1) {
            System.out.println("quanchengquancheng=======================" + responseContent);
            CollectionResultsOfViewTopPalyAndViewBusinessInfo temp = JSON.parseObject(responseContent, CollectionResultsOfViewTopPalyAndViewBusinessInfo.class);
            if (temp != null) {
                if (temp.getResultCode() == 0) {
                    if (lists != null) {
                        lists.clear();
                        lists = null;
                    }
                    lists = temp.getDatas2();
                    // Rows are swapped on the existing adapter, so a type-1 response needs an
                    // earlier type-0 response to have created commonAdapter.
                    commonAdapter.getData().clear();
                    commonAdapter.addData(lists);
                    commonAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setListener() {
        // These calls use the fields that findViewById fills, so it must run first.
        quancehng1.setOnClickListener(this);
        zonghe1.setOnClickListener(this);
        haoping1.setOnClickListener(this);
        zuijin1.setOnClickListener(this);
        shaixuan1.setOnClickListener(this);

    }

    /**
     * Shows the panel 300 ms after the call by posting a delayed task on layoutFilter itself.
     */
    private void showFilter() {
        layoutFilter.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutFilter.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    /**
     * Packs the category, tab position and city id into the arguments, which parseArguments reads
     * back under the same three keys. putSerializable needs the category to be Serializable.
     */
    public static ShopChildFragment2 newInstance(TitleEntry.ViewTopType top, int position, String city_id) {
        Bundle args = new Bundle();
        args.putSerializable("datas", top);
        args.putInt("position", position);
        args.putString("city_id", city_id);
        System.out.println("ShopChildFragmentcity_idcity_id=======================" + city_id);
        ShopChildFragment2 fragment = new ShopChildFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        Bundle args = getArguments();
        // args is null unless arguments were set, as newInstance does. Without them this line
        // throws.
        title = (TitleEntry.ViewTopType) args.getSerializable("datas");
        position = args.getInt("position");
        city_id = args.getString("city_id");
    }

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment view is recreated. Because
        // of that, it must be detached from any previous parent before it is returned.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop_child_fragment2, null);
        }
        // 缓存的rootView需要判断是否已经被加过parent，否则页面管理中会报warning或者异常
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    @Override
    public void findViewById() {
        // All lookups use the cached root. The floating bar, the filter panel and the list come
        // from this layout, not from the headers added to the list.
        flowLayout = (FlowTagLayout2) view.findViewById(R.id.qflowlayout);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerVieww);
        layoutStickHeader = view.findViewById(R.id.layout_stick_header);
        layoutFilter = view.findViewById(R.id.layout_filter);
        expandableLayout = (ExpandableLayout) view.findViewById(R.id.expandableLayout);
        zonghe1 = (TextView) view.findViewById(R.id.zonghe1);
        haoping1 = (TextView) view.findViewById(R.id.haoping1);
        zuijin1 = (TextView) view.findViewById(R.id.zuijin1);
        shaixuan1 = (TextView) view.findViewById(R.id.shaixuan1);
        quancehng1 = (TextView) view.findViewById(R.id.quancheng1);
    }

    /**
     * Starts the first full load and builds the distance tags. Choosing a tag hides the panel,
     * sets the toggle's label and colour, sets distance and reloads everything.
     */
    @Override
    public void processLogic() {
        //数据请求
        getData();
        //流式布局
        dataFilter.add("全城");
        dataFilter.add("5km以内");
        dataFilter.add("10km以内");
        dataFilter.add("15km以内");
        dataFilter.add("20km以内");

        final QCTagAdapter tagAdapter0 = new QCTagAdapter(getContext());
        // 单选模式
        flowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        flowLayout.setAdapter(tagAdapter0);
        tagAdapter0.onlyAddAll(dataFilter);
        // Tag 0, the whole city, starts selected, which matches the empty default of distance.
        tagAdapter0.isSelectedPosition(0);
        flowLayout.setOnTagSelectListener2(new OnTagSelectListener2() {
            @Override
            public void onItemSelect2(FlowTagLayout2 parent, List<Integer> selectedList) {
                System.out.println("FlowTagLayoutFlowTagLayout=================" + selectedList);
                layoutFilter.setVisibility(View.GONE);
                showTag = 0;
                //字体颜色改变
                if (dataFilter.get(selectedList.get(0)).equals("全城")) {
                    quancehng1.setTextColor(Color.parseColor("#808080"));

                } else {
                    quancehng1.setTextColor(Color.parseColor("#fbbd00"));

                }
                quancehng1.setText(dataFilter.get(selectedList.get(0)));
                // Each tag index maps to metres. For example, index 2 gives 1000 * 10, sent as
                // "10000". An index outside 0 to 4 leaves distance as it was.
                switch (selectedList.get(0)) {
                    case 0:
                        distance = "";
                        break;
                    case 1:
                        distance = String.valueOf(1000 * 5);
                        break;
                    case 2:
                        distance = String.valueOf(1000 * 10);
                        break;
                    case 3:
                        distance = String.valueOf(1000 * 15);
                        break;
                    case 4:
                        distance = String.valueOf(1000 * 20);
                        break;
                }
                // A distance change calls getData, tagged 0, so the list and headers are rebuilt,
                // not just the rows.
                getData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The four sort choices only change which label is bold. None of them changes sortField or
        // sortType or requests data. The quancheng1 case toggles the distance panel using showTag.
        switch (v.getId()) {
            case R.id.zonghe1:
                System.out.println("55555555555555====" + "zonghe1");
                zonghe1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                haoping1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                zuijin1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                shaixuan1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.haoping1:
                System.out.println("55555555555555====" + "haoping1");
                zonghe1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                haoping1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                zuijin1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                shaixuan1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.zuijin1:
                System.out.println("55555555555555====" + "zuijin1");
                zonghe1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                haoping1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                zuijin1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                shaixuan1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.shaixuan1:
                System.out.println("55555555555555====" + "shaixuan1");
                zonghe1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                haoping1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                zuijin1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                shaixuan1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case R.id.quancheng1:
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible follows the user-visible hint on every call. first becomes false on the first
        // visible call and stays false.
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = false;

        if (this.getUserVisibleHint()) {
            // 进入页面初始化事件
            isVisible = true;
            if (first) {
                first = false;
            }
        } else {
            isVisible = false;
        }
    }
}
