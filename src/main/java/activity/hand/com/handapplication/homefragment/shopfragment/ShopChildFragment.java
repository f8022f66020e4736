/*
 * Shows one category tab of shops as a vertical list with an image banner as its header. onCreate
 * reads the tab, position and city from the arguments that newInstance stores. getData sets
 * request parameters on the shared HttpRequest instance and posts them with request id 0. onSucess
 * parses the JSON into IndexResults and rebuilds the adapter and banner through initRv. Pull-down
 * reloads, pull-up only stops its spinner, and tapping a row opens NewDCActivity for that shop.
 */
package activity.hand.com.handapplication.homefragment.shopfragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.ShopChildRvAdapter;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.IndexResults;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.bean.TitleEntry;
import activity.hand.com.handapplication.bean.ViewTopPaly;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class ShopChildFragment extends BaseFragment implements ShopChildRvAdapter.OnItemClickListener, OnRequestListener {
    private boolean first = true;
    private View view;
    private RecyclerView rv;
    /**
     * Rows of the current adapter, replaced on every successful id-0 response; onItemClick indexes
     * into it by click position.
     */
    private List<Recommend> lists;
    private ShopChildRvAdapter rvAdapter;
    private int position;
    protected boolean isVisible;
    private TitleEntry.ViewTopType title;
    /**
     * Sent as the cityid parameter on every load.
     */
    private String city_id;
    /**
     * Inflated once in findViewById and added again as the header of each new adapter built by
     * initRv.
     */
    private View bannerView;
    private XBanner bannerTop;
    private ArrayList<String> bannerString;
    private List<ViewTopPaly> bannerList;
    /**
     * Full image URLs, index-aligned with bannerString because the banner loader reads them by
     * position.
     */
    private ArrayList<String> bigPics;
    SwipyRefreshLayout swipyLayout;
    /**
     * 暂无商家
     */
    private ImageView wushangjia;

    /**
     * 开启要显示的数据的下载，刷新时也调用
     */
    private void getData() {
        System.out.println("cityid1111=======================" + SPUtils.getString("lontitude", ""));
        System.out.println("cityid2222=======================" + SPUtils.getString("latitude", ""));
        // Every parameter goes onto the shared HttpRequest instance, so all of them must be set
        // before the getRequest call at the end.
        HttpRequest.intance().setParameter("cityid", city_id);
        HttpRequest.intance().setParameter("isbefore", String.valueOf(0));//网络请求参数变量
        HttpRequest.intance().setParameter("count", String.valueOf(100));//网络请求参数变量
        HttpRequest.intance().setParameter("m", "0");//网络请求参数变量
        HttpRequest.intance().setParameter("order", "ORDER_KEY_PLACEHOLDER");
        HttpRequest.intance().setParameter("citytype", "02");//网络请求参数变量

        // Both stored coordinates must be non-empty to be sent; otherwise a toast is shown and the
        // fixed coordinates below are sent instead.
        if (!SPUtils.getString("lontitude", "").isEmpty() && !SPUtils.getString("latitude", "").isEmpty()) {
            HttpRequest.intance().setParameter("longitude", SPUtils.getString("lontitude", ""));//网络请求参数变量
            HttpRequest.intance().setParameter("latitude", SPUtils.getString("latitude", ""));//网络请求参数变量
        } else {
            Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
            HttpRequest.intance().setParameter("longitude", "119.203046");//网络请求参数变量
            HttpRequest.intance().setParameter("latitude", "36.711167");//网络请求参数变量
        }
        // Each tab sends its own title id, so title must already be set by parseArguments in
        // onCreate before any load.
        HttpRequest.intance().setParameter("lefttypeid", title.getId());//网络请求参数变量
        // Request id 0 routes the response to the full-reload branch of onSucess, with this
        // fragment as the listener.
        HttpRequest.intance().getRequest(getContext(), HTTP.POST, 0, "http://203.0.113.10:8081/api/Index/TypeBusinessOrBanner", this);
    }

    /**
     * 上拉加载：目前只结束刷新动画
     */
    private void getMoreData() {
        // Issues no request; it only stops the bottom refresh spinner.
        swipyLayout.setRefreshing(false);
    }

    /**
     * 初始化banner
     */
    private void initBannerTop(final ShopChildRvAdapter adapter, final List<ViewTopPaly> bannerList, String urlHead) {
        // Both lists are created fresh each time, so repeated reloads do not pile up banner
        // entries.
        bigPics = new ArrayList<>();
        bannerString = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            bigPics.add(urlHead + bannerList.get(i).getPlayimage());
            System.out.println("banner===========" + bannerList.get(i).getPlayimage());
        }
        for (int i = 0; i < bannerList.size(); i++) {
            bannerString.add(bannerList.get(i).getTitle());
        }
        // Images and titles are passed as parallel lists; for example, urlHead "h/" with images
        // "a.jpg" and "b.jpg" gives "h/a.jpg" and "h/b.jpg".
        bannerTop.setData(bigPics, bannerString);
        bannerTop.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Loads the URL at the banner position, showing imgbg while loading and on error.
                Glide.with(getContext()).load(bigPics.get(position)).placeholder(R.drawable.imgbg).error(R.drawable.imgbg).into((ImageView) view);
            }
        });
        bannerTop.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
            }
        });

        // The single cached bannerView becomes the header of whichever adapter is passed in.
        adapter.addHeadView0(bannerView);
    }

    /**
     * @param list 商家数据，初始化recyclerView并加载banner
     */
    private void initRv(List<Recommend> list, List<ViewTopPaly> bannerList, String urlHead) {

        // A new adapter is built on each load over the same list object held in lists, so clicks
        // and the list stay in step.
        rvAdapter = new ShopChildRvAdapter(getContext(), list);
        rvAdapter.setmOnItemClickLitener(this);
        initBannerTop(rvAdapter, bannerList, urlHead);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(rvAdapter);
        // A null or empty list shows the no-shops image; any rows hide it.
        if (list != null && list.size() > 0) {
            wushangjia.setVisibility(View.GONE);
        } else {
            wushangjia.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The Bundle keys here must match those read in parseArguments.
     */
    public static ShopChildFragment newInstance(TitleEntry.ViewTopType title, int position, String city_id) {
        Bundle args = new Bundle();
        args.putSerializable("datas", title);
        args.putInt("position", position);
        args.putString("city_id", city_id);
        System.out.println("ShopChildFragmentcity_idcity_id=======================" + city_id);
        ShopChildFragment contentFragment = new ShopChildFragment();
        contentFragment.setArguments(args);
        return contentFragment;
    }

    /**
     * Only works for instances made by newInstance; without arguments, getArguments returns null
     * and the first read fails.
     */
    private void parseArguments() {
        Bundle arguments = getArguments();
        title = (TitleEntry.ViewTopType) arguments.getSerializable("datas");
        position = arguments.getInt("position");
        city_id = arguments.getString("city_id");
    }

    @Override
    public void findViewById() {
        // Relies on view having been inflated by loaclContentView first.
        wushangjia = (ImageView) view.findViewById(R.id.wushangjia);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        swipyLayout = (SwipyRefreshLayout) view.findViewById(R.id.content_view);
        // Inflated without a parent, so the adapter can attach it as a header.
        bannerView = View.inflate(getContext(), R.layout.banner_middle, null);//静态方式初始化列表头布局
        bannerTop = (XBanner) bannerView.findViewById(R.id.fly_banner);

    }

    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the layout is inflated only once per
        // fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop_child, null);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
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
        parseArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFail(int requestId, int resultCode, String result) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // A logged-in member is detected by SPUtils returning member info; only then is the
        // binding broadcast sent before the shop opens.
        if (SPUtils.getMemberInfo(getContext()) != null) {
            //已登录时发送推送绑定广播
            Intent jPush = new Intent();
            jPush.setAction("com.bingding.jpush");
            getActivity().sendBroadcast(jPush);
        }
        Intent intent = new Intent(getActivity(), NewDCActivity.class);
        // Passes the tapped row's shop id, with the tag "tuijian", to the detail screen.
        intent.putExtra("shopid", lists.get(position).getId());
        intent.putExtra("tag", "tuijian");
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * 处理业务逻辑，加载数据
     */
    @Override
    public void processLogic() {

        // Triggers the first load; later loads come from pull-down refresh.
        getData();

    }

    @Override
    public void setListener() {
        swipyLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Pull-down reloads everything; setRefreshing(false) runs right after getData
                // returns, without waiting for onSucess.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getData();
                    swipyLayout.setRefreshing(false);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getMoreData();

                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible mirrors getUserVisibleHint after each change, reset to false and set true only
        // while visible.
        isVisible = false;
        if (getUserVisibleHint()) {
            isVisible = true;
            if (first) {
                first = false;
            }
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onSucess(int requestId, int resultCode, String result) {
        // Id 0 is the full reload issued by getData.
        if (requestId == 0) {
            System.out.println("onSucesschild=======================" + result);
            IndexResults mResults1 = JSON.parseObject(result, IndexResults.class);
            if (mResults1 != null && mResults1.getResultCode() == 0) {
                // Each successful id-0 response replaces the list rather than appending to it. The
                // old list is cleared only then, so after a failed load the adapter keeps its rows.
                if (lists != null) {
                    lists.clear();
                    lists = null;
                }
                System.out.println("getResultCodegetResultCode===" + getContext());
                System.out.println("getResultCodegetResultCode===" + "ADAVIS");
                System.out.println("getResultCodegetResultCode===" + mResults1.getResultDate1());
                // resultDate1 is persisted in SPUtils under the key ADAVIS.
                SPUtils.setString(getActivity(), "ADAVIS", mResults1.getResultDate1());
                // datas1 feeds the banner and datas2 the shop rows.
                bannerList = mResults1.getDatas1();//banner图,RV显示的数据
                lists = mResults1.getDatas2();
                // resultDate2 is used as the URL prefix for every banner image.
                initRv(lists, bannerList, mResults1.getResultDate2());
            }

        }
        // Id 1 appends datas2 to the existing rows and refreshes the adapter instead of rebuilding
        // it, so lists and rvAdapter must already exist from an earlier id-0 success.
        if (requestId == 1) {
            System.out.println("onSucess=======================more===" + result);
            IndexResults mResults2 = JSON.parseObject(result, IndexResults.class);
            if (mResults2 != null && mResults2.getResultCode() == 0) {
                lists.addAll(mResults2.getDatas2());
                rvAdapter.notifyDataSetChanged();
            }
        }
    }
}
