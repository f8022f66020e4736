/*
 * Runs a business search screen. Hot keywords fetched from the server and the saved search history
 * from RecordsDao are shown as tag lists, and typing a query or tapping a tag leads to search().
 * search() saves the keyword, switches from the suggestion panel to the results panel and calls
 * searchData(). searchData() posts the keyword together with the current sort fields and distance,
 * and the sort tabs and distance filter change those fields and query again. Replies come back
 * through onSucess, routed by request id: 0 carries hot keywords and 1 carries results, which
 * initRv shows in a newly built list whose rows open NewDCActivity.
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.HotTagAdapter;
import activity.hand.com.handapplication.adapter.QCTagAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultsOfViewTopPalyAndViewBusinessInfo;
import activity.hand.com.handapplication.bean.ViewBusinessInfo;
import activity.hand.com.handapplication.headtest.Common2Adapter;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout2;
import activity.hand.com.handapplication.ui.flow.OnTagClickListener;
import activity.hand.com.handapplication.ui.flow.OnTagSelectListener;
import activity.hand.com.handapplication.ui.flow.OnTagSelectListener2;
import activity.hand.com.handapplication.utils.RecordsDao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnRequestListener,View.OnClickListener{
    /**
     * Placeholder image that initRv shows when the result list is null or empty and hides
     * otherwise.
     */
    private ImageView wushangjia;
    private LinearLayoutManager linearLayoutManager;
    private HotTagAdapter mMobileTagAdapter;
    private FlowTagLayout2 qflowlayout;
    private RelativeLayout layoutFilter;
    private RecyclerView search_recyclerView;
    /**
     * Distance filter labels; a label's index is what the select listener in setQuanData switches
     * on to pick the distance value.
     */
    private List<String> dataFilter = new ArrayList<>();
    private List<String> searchRecordsList;
    /**
     * In-memory copy of the search history shown in lishilayout. search() and the clear button
     * keep it in step with recordsDao.
     */
    private List<String> tempList;
    private RecordsDao recordsDao;
    private FlowTagLayout lishilayout;
    private FlowTagLayout flowLayout;
    private TextView card_back_text;
    private LinearLayout ll_sousuo;
    private ImageView img_shanchu;
    private EditText add_edit;
    private TextView btn_sousuo;
    private RelativeLayout jieguo_view;
    /**
     * Holds the most recent hot-keyword response split on ';'.
     */
    private String[] hotstrings;
    /**
     * zonghe1, haoping1, zuijin1 and shaixuan1 are the sort tabs; quancehng1 opens the distance
     * filter and shows the chosen distance.
     */
    private TextView zonghe1,haoping1,zuijin1,shaixuan1,quancehng1;
    /**
     * Root of the inflated layout, kept so findViewById can look up widgets through it.
     */
    private View view;


    @Override
    public void loaclContentView() {
        // Inflated with no parent, so this view becomes the whole content view.
        view = getLayoutInflater().inflate(R.layout.activity_search, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        // Some widgets are read through view and others through the activity; both search the same
        // hierarchy once setContentView has run, so loaclContentView must come first.
        wushangjia = (ImageView) view.findViewById(R.id.wushangjia);
        card_back_text = (TextView) findViewById(R.id.card_back_text);
        layoutFilter = (RelativeLayout) findViewById(R.id.layout_filter);
        qflowlayout = (FlowTagLayout2) findViewById(R.id.qflowlayout);
        search_recyclerView = (RecyclerView)findViewById(R.id.search_recyclerView);
        ll_sousuo = (LinearLayout) findViewById(R.id.ll_sousuo);
        jieguo_view = (RelativeLayout) findViewById(R.id.jieguo_view);
        img_shanchu = (ImageView) findViewById(R.id.img_shanchu);
        add_edit = (EditText) findViewById(R.id.search_edit);
        btn_sousuo = (TextView) findViewById(R.id.right_text);
        flowLayout = (FlowTagLayout) findViewById(R.id.flowlayout);
        lishilayout = (FlowTagLayout) findViewById(R.id.lishilayout);

        zonghe1=(TextView) view.findViewById(R.id.zonghe1);
        haoping1=(TextView) view.findViewById(R.id.haoping1);
        zuijin1=(TextView) view.findViewById(R.id.zuijin1);
        shaixuan1=(TextView) view.findViewById(R.id.shaixuan1);
        quancehng1=(TextView) view.findViewById(R.id.quancheng1);
    }

    @Override
    public void setListener() {
        card_back_text.setOnClickListener(this);
        quancehng1.setOnClickListener(this);
        zonghe1.setOnClickListener(this);
        haoping1.setOnClickListener(this);
        zuijin1.setOnClickListener(this);
        shaixuan1.setOnClickListener(this);
        btn_sousuo.setOnClickListener(this);
        img_shanchu.setOnClickListener(this);
        // Focusing the search box brings back the suggestion panel and hides the results; search()
        // clears focus again after a query.
        add_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus changes no visibility, so the results stay up until the box is
                // focused again.
                if (hasFocus){
                    System.out.println("jiaodianjiaodian=============");
                    ll_sousuo.setVisibility(View.VISIBLE);
                    jieguo_view.setVisibility(View.GONE);
                }
                else
                {
                    System.out.println("jiaodianjiaodian22222222=============");
                }
            }
        });

    }
    /**
     * Empty means no distance limit (the whole-city entry); otherwise it holds a distance string
     * from the filter switch below.
     */
    private String distance = "";
    /**
     * Defaults match the zonghe1 tab, so the first search uses the same sort as tapping that tab.
     */
    private String sortField = "m";
    private String sortType = "asc";
    /**
     * 0 means the distance filter panel is hidden and 1 means it is shown; the quancheng1 tab
     * toggles it, and picking a distance resets it to 0.
     */
    private int showTag = 0;
    private void setQuanData() {
        dataFilter.add("全城");
        dataFilter.add("5km以内");
        dataFilter.add("10km以内");
        dataFilter.add("15km以内");
        dataFilter.add("20km以内");
        QCTagAdapter adapter = new QCTagAdapter(this);
        // Single-check mode, so exactly one distance is selected and selectedList.get(0) below is
        // the choice.
        qflowlayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        qflowlayout.setAdapter(adapter);
        adapter.onlyAddAll(dataFilter);
        // Pre-selects index 0, the whole-city entry, which matches the empty default distance.
        adapter.isSelectedPosition(0);
        qflowlayout.setOnTagSelectListener2(new OnTagSelectListener2() {
            @Override
            public void onItemSelect2(FlowTagLayout2 parent, List<Integer> selectedList) {
                System.out.println("FlowTagLayoutFlowTagLayout=================" + selectedList);
                layoutFilter.setVisibility(View.GONE);
                showTag = 0;
                // The whole-city choice makes the tab text grey (#808080) and any distance limit
                // gives it the highlight colour, so the tab shows whether a limit is active.
                if (dataFilter.get(selectedList.get(0)).equals("全城")) {
                    quancehng1.setTextColor(Color.parseColor("#808080"));
                }else{
                    quancehng1.setTextColor(Color.parseColor("#fbbd00"));
                }
                quancehng1.setText(dataFilter.get(selectedList.get(0)));
                // Maps the label index to the distance parameter. For example, picking index 2,
                // "10km以内", sets "10000", the same distance in metres. searchData then runs with
                // the current keyword, which is still empty if no search has been made yet.
                switch (selectedList.get(0)){
                    case 0:
                        distance="";
                        break;
                    case 1:
                        distance="5000";
                        break;
                    case 2:
                        distance="10000";
                        break;
                    case 3:
                        distance="15000";
                        break;
                    case 4:
                        distance="20000";
                        break;
                }
                searchData();
            }
        });
    }

    private void getHotData(){
        // Request id 0 sends the reply to the hot-keyword branch of onSucess.
        HttpRequest.intance().getRequest(this, HTTP.GET,0,"http://203.0.113.10:8081/api/Index2/SearchHot", this);
    }
    /**
     * Builds the result query on the shared HttpRequest instance and sends it as request id 1.
     * Keyword, sort and distance come from fields that search(), the sort tabs and the distance
     * filter set beforehand.
     */
    private void searchData() {
        System.out.println("city========================="+SPUtils.getString("city_id", ""));
        HttpRequest.intance().setParameter("cityid", SPUtils.getString("city_id", ""));
        HttpRequest.intance().setParameter("isbefore", String.valueOf(0));
        HttpRequest.intance().setParameter("count", String.valueOf(1000));
        HttpRequest.intance().setParameter("m", "0");
        HttpRequest.intance().setParameter("order", "kikGGVB982A");
        HttpRequest.intance().setParameter("citytype", "02");
        // Coordinates are sent only when both stored values, read from the key "lontitude" and
        // from "latitude", are non-empty; if either is missing, both are sent empty.
        if (!SPUtils.getString("lontitude", "").isEmpty() && !SPUtils.getString("latitude", "").isEmpty()) {
            HttpRequest.intance().setParameter("longitude", SPUtils.getString("lontitude", ""));
            HttpRequest.intance().setParameter("latitude", SPUtils.getString("latitude", ""));
        } else {
            HttpRequest.intance().setParameter("longitude", "");
            HttpRequest.intance().setParameter("latitude", "");
        }
        HttpRequest.intance().setParameter("sortField",sortField);
        HttpRequest.intance().setParameter("sortType", sortType);
        // Set by the last successful search(); it stays empty until the user searches.
        HttpRequest.intance().setParameter("keyword", keyword);
        HttpRequest.intance().setParameter("distance",distance);
        // Request id 1 sends the reply to the results branch of onSucess.
        HttpRequest.intance().getRequest(this, HTTP.POST,1,"http://203.0.113.10:8081/api/Index2/TypeBusinessOrBanner", this);

    }

    @Override
    public void processLogic() {
        // The hot-keyword request is sent first and answers asynchronously through onSucess.
        // Meanwhile, history is loaded from the DAO into tempList and shown, and the distance
        // filter is set up.
        getHotData();
        recordsDao = new RecordsDao(this);
        searchRecordsList = new ArrayList<>();
        tempList = new ArrayList<>();
        tempList.addAll(recordsDao.getRecordsList());
        setHisData(tempList);
        setQuanData();
    }



    /**
     * Builds a new adapter on every call. The click listener captures historyList itself, so
     * positions index the list that was passed in.
     */
    private void setHisData(final List<String> historyList) {
        // mMobileTagAdapter is also reassigned by setView, so the field holds whichever tag
        // adapter was built last.
        mMobileTagAdapter = new HotTagAdapter(this);
        // no checked state, tags only react to clicks
        lishilayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        lishilayout.setAdapter(mMobileTagAdapter);
        lishilayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
            }
        });
        mMobileTagAdapter.onlyAddAll(historyList);
        lishilayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The text must be set before search(), because search() reads the query from the
                // edit box.
                add_edit.setText(historyList.get(position));
                // 刷新界面
                search();
            }
        });
    }

    /**
     * Same pattern as setHisData, but for the server's hot keywords in flowLayout; these are shown
     * and clicked but not stored by this method.
     */
    private void setView(final List<String> hotList) {
        mMobileTagAdapter = new HotTagAdapter(this);
        // no checked state, tags only react to clicks
        flowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flowLayout.setAdapter(mMobileTagAdapter);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
            }
        });
        mMobileTagAdapter.onlyAddAll(hotList);
        flowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Fills the box first so that search() picks up the tapped keyword.
                add_edit.setText(hotList.get(position));
                // 刷新界面
                search();
            }
        });
    }

    @Override
    public void onFail(int requestId, int error, String ex) {

    }
    private List<ViewBusinessInfo> lists;
    private Common2Adapter commonAdapter;
    @Override
    public void onSucess(int requestId, int result, String data) {
        // resultDate1 holds keywords separated by ';'. For example, "a;b;c" becomes three tags,
        // while an empty string splits into one empty element and shows one blank tag.
        if (requestId==0) {
            BaseResult baseResult = JSON.parseObject(data, BaseResult.class);
            if (baseResult.getResultCode() == 0) {
                String hotstring = baseResult.getResultDate1();
                // 热门关键字以分号分隔
                hotstrings = hotstring.split(";");
                List<String> hotList = new ArrayList<>();
                for (int i = 0; i < hotstrings.length; i++) {
                    hotList.add(hotstrings[i]);
                }
                setView(hotList);
            }
        }
        // Result replies are parsed as a whole collection, and only a result code of 0 refreshes
        // the list.
        if (requestId==1){
            System.out.println("onSucesschild======================="+data);
            CollectionResultsOfViewTopPalyAndViewBusinessInfo baseResult = JSON.parseObject(data, CollectionResultsOfViewTopPalyAndViewBusinessInfo.class);
            if (baseResult != null) {
                if (baseResult.getResultCode() == 0) {
                    // The previous results are dropped only when new ones replace them. If the
                    // new response is null or has a non-zero code, the old adapter stays on screen
                    // with its list.
                    if (lists != null) {
                        lists.clear();
                        lists = null;
                    }
                    // getDatas2 may return null or an empty list; initRv then shows the
                    // placeholder image.
                    lists = baseResult.getDatas2();
                    initRv(lists);
                }
            }
        }
    }
    /**
     * Each reply creates a new adapter and layout manager, which replace the previous ones on the
     * RecyclerView. The click listener captures this method's lists parameter, so a tapped
     * position indexes the reply that built the adapter.
     */
    private void initRv(final List<ViewBusinessInfo> lists) {

        if (lists!=null&&lists.size()>0){
            wushangjia.setVisibility(View.GONE);
        }else{
            wushangjia.setVisibility(View.VISIBLE);
        }
        commonAdapter = new Common2Adapter(R.layout.shop_child_item,this);
        linearLayoutManager = new LinearLayoutManager(this);
        search_recyclerView.setLayoutManager(linearLayoutManager);
        commonAdapter.addData(lists);
        search_recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("commonAdaptercommonAdapter======================="+lists.get(position).getBusinessname());
                Intent intent = new Intent(SearchActivity.this, NewDCActivity.class);
                // Passes the tapped business's id as "shopid", plus the fixed tag "tuijian", to
                // NewDCActivity.
                intent.putExtra("shopid", lists.get(position).getId());
                intent.putExtra("tag","tuijian");
                startActivity(intent);
            }
        });

    }

    private String keyword="";
    /**
     * With an empty box it only shows a toast and sends no request. Otherwise it saves the
     * keyword, switches to the results panel, queries, and hides the keyboard.
     */
    private void search() {
        if (add_edit.getText().toString().length()>0){
            String s = add_edit.getText().toString();
            // The existence check runs before addRecords, so a new keyword is added to tempList
            // once and repeating a keyword does not add a second tag.
            if (!recordsDao.isHasRecord(s)) {
                tempList.add(s);
            }
            // Called even for a keyword already stored; what the DAO does with a repeat is up to
            // RecordsDao.
            recordsDao.addRecords(s);
            setHisData(tempList);//把按钮显示在界面上
            keyword=add_edit.getText().toString();
            ll_sousuo.setVisibility(View.GONE);
            jieguo_view.setVisibility(View.VISIBLE);
            searchData();
            // Clearing focus lets the focus listener show the suggestion panel again the next time
            // the user taps the box.
            add_edit.clearFocus();

            // Hides the soft keyboard so the results panel is fully visible.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(add_edit.getWindowToken(), 0);
        }else{
            Toast.makeText(SearchActivity.this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
        }

    }

    private void checkRecordsSize() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_back_text:
                finish();
                break;
            case R.id.right_text:
                // 搜索
                search();

                break;
            // Each sort tab turns itself black, turns the other three grey, sets its sort pair and
            // queries again: zonghe1 uses m asc, haoping1 saleAmount desc, zuijin1 Sore desc, and
            // shaixuan1 AvgPeopleMoeny asc.
            case R.id.zonghe1:
                System.out.println("55555555555555===="+"zonghe1");
                zonghe1.setTextColor(Color.parseColor("#000000"));
                haoping1.setTextColor(Color.parseColor("#808080"));
                zuijin1.setTextColor(Color.parseColor("#808080"));
                shaixuan1.setTextColor(Color.parseColor("#808080"));
                sortField="m";
                sortType="asc";
                searchData();
                break;
            case R.id.haoping1:
                System.out.println("55555555555555===="+"haoping1");
                zonghe1.setTextColor(Color.parseColor("#808080"));
                haoping1.setTextColor(Color.parseColor("#000000"));
                zuijin1.setTextColor(Color.parseColor("#808080"));
                shaixuan1.setTextColor(Color.parseColor("#808080"));
                sortField="saleAmount";
                sortType="desc";
                searchData();
                break;
            case R.id.zuijin1:
                System.out.println("55555555555555===="+"zuijin1");
                zonghe1.setTextColor(Color.parseColor("#808080"));
                haoping1.setTextColor(Color.parseColor("#808080"));
                zuijin1.setTextColor(Color.parseColor("#000000"));
                shaixuan1.setTextColor(Color.parseColor("#808080"));
                sortField="Sore";
                sortType="desc";
                searchData();
                break;
            case R.id.shaixuan1:
                System.out.println("55555555555555===="+"shaixuan1");
                zonghe1.setTextColor(Color.parseColor("#808080"));
                haoping1.setTextColor(Color.parseColor("#808080"));
                zuijin1.setTextColor(Color.parseColor("#808080"));
                shaixuan1.setTextColor(Color.parseColor("#000000"));
                sortField="AvgPeopleMoeny";
                sortType="asc";
                searchData();
                break;
            // Toggles the distance filter panel; the filter itself runs the query when a distance
            // is picked.
            case R.id.quancheng1:
                if (showTag==0){
                    layoutFilter.setVisibility(View.VISIBLE);
                    showTag = 1;
                }else{
                    layoutFilter.setVisibility(View.GONE);
                    showTag = 0;
                }
                break;
            // Clears both the in-memory list and the stored records, then rebuilds the history
            // tags so the cleared list is shown as empty.
            case R.id.img_shanchu:
                tempList.clear();
                recordsDao.deleteAllRecords();
                setHisData(tempList);//把按钮显示在界面上

                break;
            default:
                break;
        }
    }
}
